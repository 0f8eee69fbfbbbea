package org.welvalor.client.alcyone.gui.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.welvalor.client.alcyone.gui.elements.MudText;
import org.welvalor.client.alcyone.utility.MemSharedObject;
import org.welvalor.client.alcyone.utility.MudCmdHistory;

/**
 * Listener dell'azione personalizzata (mediante key binding) su di un elemento
 * MudText alla pressione del tasto 'Enter'
 */
public class MudTextActionBindings implements ActionListener {
	private MudCmdHistory history;
	
	/**
	 * Costruttore del listener
	 * @param history
	 */
	public MudTextActionBindings(MudCmdHistory history) {
		this.history = history;
	}
	
	/**
	 * Listener.
	 * Quando si preme il tasto 'enter' al termine dell'inseriemento di un comando
	 * in un MudText, avviene che il contenuto del MudText in questione viene
	 * passato alla connessione con il server di gioco. 
	 */
	public void actionPerformed(ActionEvent ev) {
		// MudText gives its content through getPassword(). The char array is copied into a String
		// and trimmed, so surrounding spaces never reach the server.
		String data = new String(((MudText)ev.getSource()).getPassword()).trim();
		// The newline ends the command for the server. An empty field still sends a bare newline.
		MemSharedObject.mudConnection.write(data+"\n");
		// Se abbiamo l'eco del comando attivo, faccio l'echo del comando
		// e lo aggiungo alla storia.
		if (MemSharedObject.parserHandler.getEcho()) {
			MemSharedObject.parserHandler.echo(data);
			// A command goes into the history only while echo is on. Input typed with echo off,
			// such as a password, stays out of it.
			history.add(data);
		}
		else MemSharedObject.parserHandler.append("\n");
		
		((MudText)ev.getSource()).setText("");
	}
}
