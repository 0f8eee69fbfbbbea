package org.welvalor.client.alcyone.utility;

import java.util.LinkedList;

import javax.swing.JOptionPane;

/**
 * Utilizzata nei campi inputTextField e alInputTextField, mantiene in memoria un determinato numero di stringhe da richiamare o
 * riutilizzare nel proprio campo di testo.
 */
public class MudCmdHistory {

    private LinkedList<String> history;    // Memorizzo i comandi in una lista
    private int iterator;
    private int size;       // Numero di comandi memorizzabili in history

    public MudCmdHistory() {
        // A missing or non-numeric setting falls back to 20 entries.
        if (MemSharedObject.appPref.getProperty("CommandHistorySize") == null) {
            // Nessuna preferenza dell'utente: uso la dimensione predefinita
            this.size = 20;
        } else {
            try {
                this.size = Integer.parseInt(MemSharedObject.appPref.getProperty("CommandHistorySize"));
            } catch (NumberFormatException nfe) {
                System.err.println("Config file error! History size it'sn't a number!\n" + "\"" +
                        MemSharedObject.appPref.getProperty("CommandHistorySize") + "\"" + "\nUsing default value!");
                JOptionPane.showMessageDialog(null, "Nel file di configurazione la dimensione della history dei comandi era corrotta.\n" +
                        "Verrà utilizzato il valore predefinito!", "Errore...", JOptionPane.ERROR_MESSAGE);
                // The bad value is dropped from appPref, so later reads of appPref no longer find
                // it.
                MemSharedObject.appPref.remove("CommandHistorySize");
                this.size = 20;
            }
        }
        history = new LinkedList<String>();
        iterator = 0;
    }

    /**
     * Aggiunge un comando nella lista history.
     * @param comando comando da memorizzare
     */
    public void add(String comando) {
        if (comando.trim().equals("")) { // se il comando è vuoto non fare nulla
            return;
        } else if (history.contains(comando)) { // elimina il comando se già presente
            history.remove(comando);
        } else if (history.size() >= size) { // se supero la dimenzione limite
            // The newest entry is kept at index 0, so the oldest entry is the one dropped.
            history.remove(history.size() - 1);
        }
        history.add(0, comando);   // aggiungi comando
        // After each add, browsing restarts before the newest command.
        this.iterator = -1;   // azzero
    }

    /**
     * Restituisce al campo inputTextField il comando successivo a lui nella lista history
     * @return comando successivo a quello attualmente ritornato.
     */
    public String next() {
        // With [c, b, a] after an add, next returns c, b, then a repeatedly. A following previous
        // returns b, then c repeatedly. On an empty history get throws
        // IndexOutOfBoundsException, so check size() first.
        iterator = Math.min(iterator + 1, history.size() - 1);
        return history.get(iterator);
    }

    /**
     * Restituisce al campo inputTextField il comando precedendete a lui nella lista history
     * @return comando precedente a quello attualmente ritornato.
     */
    public String previous() {
        iterator = Math.max(iterator - 1, 0);
        return history.get(iterator);
    }

    /**
     * Restituisce le dimensioni attuali di history.
     * @return dimensioni attuali di history
     */
    public int size() {
        return history.size();
    }
}
