package org.welvalor.client.alcyone.net;

import java.io.IOException;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Classe per la gestione della connessione.
 * @see ParserHandler
 */
public class ConnectionHandler {
	// e' la connessione col mud
	private Connection mudConnection;
	// e' il ThreadReader per la ricezione dei dati dal mud
	private ConnectionReceiver mudReceiver;
	// gestore del buffer in entrata ed uscita dalla connessione
	private ParserHandler handler = null;
	// gestore della ricezione e ignore delle opzioni telnet
	private TelnetSubneg telnet = null;

/**
	 * Effettua la connessione al server e avvia il ricevitore dei dati.
	 * 
	 * @param host Host a cui connettersi
	 * @param port Porta a cui connettersi
	 */
	public void connect(String host, int port) {
	  // Se non posso appendere i dati a me stesso giacche' non c'e' il riferimento
	  // al buffer di testo, me ne vado d'istinto...
	  if (MemSharedObject.parserHandler == null) return;

	  // Blocco per la connessione
	  try {
	    // Provo a creare la socket, se non ci riesco, sparo l'eccezione...
	    this.mudConnection = new Connection(host, port);
	    // Creo il maneggiatore delle opzioni telnet, il negoziatore dei sottoprotoc
	    this.telnet = new TelnetSubneg(this.mudConnection);
	    // Creo il mio ricevitore per la connessione
	    this.mudReceiver = new ConnectionReceiver(this.mudConnection, this.telnet);
	    // The receiver starts last. If the socket or TelnetSubneg construction throws, no thread
	    // is started.
	    this.mudReceiver.start(); // Avvio subito il ricevitore dei dati dal mud...
	  }catch (IOException e) {
	    // Segnalo il problema di connessione
	    MemSharedObject.parserHandler.error("I cannnot create the socket to the host!" +
	        "\nCheck all the connection data:\nHost: " + host + "\nPort: " + port);
	    // Failures are shown in the output pane and not rethrown, so connect() always returns
	    // normally.
	    e.printStackTrace();
	  }catch (NullPointerException e) {
	    // A NullPointerException during setup is shown as its text in the output pane.
	    MemSharedObject.parserHandler.error(e.toString());
	    e.printStackTrace();
	  }
	}
  
/**
	 * Disconnette dal server. Semplicemente chiude il socket.
	 */
	public void disconnect() {
		// Se non posso appendere i dati a me stesso giacche' non c'e' il riferimento
	  // al buffer di testo, me ne vado d'istinto...
	  // ...e se non c'e' ancora una connessione non c'e' nulla da chiudere.
	  if (MemSharedObject.parserHandler == null || this.mudConnection == null) return;
	  
	  // Termino la connessione (col mud probabilmente)
	  try { this.mudConnection.close(); }
	  catch (IOException e) {
	    // The error is only reported, and the mudConnection field keeps its reference.
	    MemSharedObject.parserHandler.error("I cannnot disconnect from the socket.\n");
	    e.printStackTrace();
	  }
	}

/**
	 * Scrive sulla connessione la stringa in entrata
	 * 
	 * @param data Dati da scrivere sulla connessione
	 */
	public void write(String data) {
		// Se non posso appendere i dati a me stesso giacche' non c'e' il riferimento
    // al buffer di testo, me ne vado d'istinto...
    // Senza connessione il comando non va da nessuna parte.
    if (MemSharedObject.parserHandler == null || this.mudConnection == null) return;
    
    // getBytes() encodes with the platform default charset.
    try { this.mudConnection.write(data.getBytes()); }
    catch (IOException e) {
      MemSharedObject.parserHandler.error("I cannnot send the message trought the socket\n");
      e.printStackTrace();
    }
	}
}
