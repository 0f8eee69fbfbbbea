package org.welvalor.client.alcyone.utility;

import java.util.Properties;

import org.welvalor.client.alcyone.log.LogWriter;
import org.welvalor.client.alcyone.net.ConnectionHandler;
import org.welvalor.client.alcyone.net.ParserHandler;

/**
 * Classe contenitore di oggetti unici e possibilmente utilizzati in svariate classi
 * Definendo gli oggetti statici si avrà il vincolo di utilizzare un soltanto oggetto per tutta l'applicazione.
 */
public final class MemSharedObject {

    /**
     * Contiene il nome del file di configurazione dell'applicazione.
     */
    public static String appPref_filename = "alcyone.properties";
    /**
     * Contiene il riferimento all'oggeto utilizzato per i log.
     */
    public static LogWriter logwriter = null;
    /**
     * Contiene il riferimento all'oggetto di connessione al server mud
     */
    public static ConnectionHandler mudConnection = null;
    /**
     * Contiene il riferimento all'oggetto che controlla il parser del mud.
     */
    public static ParserHandler parserHandler = null;
    /**
     * Contiene il file dei settaggi dell'applicazione.
     */
    public static Properties appPref = null;
}
