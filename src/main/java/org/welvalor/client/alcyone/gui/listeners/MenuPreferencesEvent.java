package org.welvalor.client.alcyone.gui.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.welvalor.client.alcyone.gui.forms.frmPreferences;

/**
 * Listener dell'evento "click" per il menu "Preferenze"
 */
public class MenuPreferencesEvent implements ActionListener {
	/**
	 * Listener.
	 * Se viene premuto il menu allora viene mostrato il Form delle preferenze.
	 * @param ev
	 */
	public void actionPerformed(ActionEvent ev) {
		// Each click builds a new frmPreferences, and this listener keeps no reference to it.
		new frmPreferences();
	}
}
