package org.welvalor.client.alcyone.gui.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Listener dell'evento "click" per il menu "Informazioni su..."
 */
public class MenuAboutEvent implements ActionListener {
	/**
	 * Listener.
	 * Se viene premuto il menu allora viene mostrato un box con le
	 * informazioni sul MUD Client Alcyone.
	 * @param ev
	 */
	public void actionPerformed(ActionEvent ev) {
		// A null parent centres the modal dialog on the screen rather than over the main window.
		JOptionPane.showMessageDialog(null, "Alcyone MUD Client v0.2." +
				"\n\nSviluppato da: Dev Esempio <dev@mail.example>"+
				"\nSviluppato per il MUD Esempio \"http://www.mud-esempio.example/\"" +
				"\nPer maggiori informazioni e/o suggerimenti non esitate a contattarci!!!",
				"A proposito di Alcyone...", JOptionPane.INFORMATION_MESSAGE);
	}
}
