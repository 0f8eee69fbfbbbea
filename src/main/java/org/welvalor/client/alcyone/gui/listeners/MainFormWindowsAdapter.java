/*
 * Sends the main window's close request to frmMain.windowClosed(), the same call MenuExitEvent
 * makes, so both exits share one shutdown path.
 */
package org.welvalor.client.alcyone.gui.listeners;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.welvalor.client.alcyone.gui.frmMain;

public class MainFormWindowsAdapter extends WindowAdapter {
	private frmMain form;
		 
	public MainFormWindowsAdapter(frmMain form) {
		this.form = form;
	}
	
	/**
	 * Only windowClosing is overridden, so every other window event keeps WindowAdapter's empty
	 * handling.
	 */
	public void windowClosing(WindowEvent ev) {
		this.form.windowClosed();
	}
}
