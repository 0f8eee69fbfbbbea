package org.welvalor.client.alcyone.gui.listeners;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.welvalor.client.alcyone.gui.elements.MudText;
import org.welvalor.client.alcyone.utility.MudCmdHistory;

/**
 * Listener per l'evento personalizzato (mediante key bindings) sull'elemento
 * MudText legato al gestore della storia dei comandi da riscorrere.
 * Al momento si utilizzano le freccie "up" e "down" della tastiera
 */
public class MudTextKeyBindings extends KeyAdapter {
	private MudText mudText;
	private MudCmdHistory history;
	
	/**
	 * Costruttore della classe. 
	 * @param mudText MudText sul quale aggiungere il listener
	 * @param history Gestore della storia dei comandi da integrare nel listener 
	 */
	public MudTextKeyBindings(MudText mudText, MudCmdHistory history) {
		this.history = history;
		this.mudText = mudText;
	}
	
	/**
	 * Listener
	 */
	public void keyPressed(KeyEvent ev) {
		// Se non ho nulla nella storia, non faccio nulla...
		if (history.size() <= 0) return;
		
		// Up maps to history.next() and Down to previous(), and every other key is ignored. The
		// new text replaces whatever was typed in the field.
		switch (ev.getKeyCode()) {
		// Freccia SU
		case KeyEvent.VK_UP:
			this.mudText.setText(this.history.next());
			break;
		// Freccia BASSO
		case KeyEvent.VK_DOWN:
			this.mudText.setText(this.history.previous());
			break;
		}
	}
}
