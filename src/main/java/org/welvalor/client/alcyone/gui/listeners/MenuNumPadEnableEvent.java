package org.welvalor.client.alcyone.gui.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Listener dell'evento "click" per il menu "Usa NumPad"
 */
public class MenuNumPadEnableEvent implements ActionListener {
	/**
	 * Listener.
	 * Invertiamo semplicemente il valore di appPref.getProperty("UseNumPad")
	 * @param ev
	 */
	public void actionPerformed(ActionEvent ev) {
		boolean flag = false;
		// A missing key is first stored as "true", so the first click turns the numpad off.
		if (MemSharedObject.appPref.getProperty("UseNumPad") == null) MemSharedObject.appPref.setProperty("UseNumPad", "true");
		
		// Any value other than "true" (any case) parses as false, so toggling it gives "true".
		flag = !Boolean.parseBoolean(MemSharedObject.appPref.getProperty("UseNumPad"));
		
		MemSharedObject.appPref.setProperty("UseNumPad", (flag)?"true":"false" );
	}
}
