package org.welvalor.client.alcyone.gui.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.welvalor.client.alcyone.gui.frmMain;

/**
 * Listener dell'evento "click" per il menu "Esci"
 */
public class MenuExitEvent implements ActionListener {
	/**
	 * This is the frame whose windowClosed() runs every shutdown step. The window adapter calls
	 * the same method, so both ways of quitting stay in step.
	 */
	private frmMain form;
	
	public MenuExitEvent(frmMain form) {
		this.form = form;
	}
	
	/**
	 * Listener.
	 * Quando viene premuto questo menu, viene invocata la stessa
	 * funzione utilizzata per chiudere il form (quando si preme sulla 'X' in
	 * alto).
	 * Se si implementeranno nuove funzionalita' da eseguire prima di chiudere il
	 * client, e' sufficiente inserirle nella funzione "windowClosed()" del form
	 * .../gui/frmMain.java
	 * @param ev
	 */
	public void actionPerformed(ActionEvent ev) {
		this.form.windowClosed();
	}
}
