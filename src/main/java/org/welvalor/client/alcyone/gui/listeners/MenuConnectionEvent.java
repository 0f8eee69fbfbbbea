package org.welvalor.client.alcyone.gui.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Listener dell'evento "click" per il menu "Connetti"
 */
public class MenuConnectionEvent implements ActionListener {
	/**
	 * Listener.
	 * Se viene premuto il menu allora (dis)connette il mud alcyone al server
	 * indicato nelle preferenze.
	 * @param ev L'istanza dell'evento.
	 */
	public void actionPerformed(ActionEvent ev) {
		// The action command is compared with the label this listener switches between "Connetti"
		// and "Disconnetti", so the menu text acts as the connection state.
		if (ev.getActionCommand().equals("Connetti")) {
			// Host e porta di default
			String host = "mud-server.example";
			int port = 4000;
			// Mi creo il log file, se ho bisogno...
			MemSharedObject.logwriter.createLogFile();
			// Creo la connessione col server
			((JMenuItem)ev.getSource()).setText("Disconnetti");
			// Missing preferences keep the defaults set above.
			if (MemSharedObject.appPref.getProperty("RemoteServerAddress") != null) {
				host = MemSharedObject.appPref.getProperty("RemoteServerAddress");
			}
			
			if (MemSharedObject.appPref.getProperty("RemoteServerPort") != null) {
				// A port value that is not a number falls back to 4000 instead of cancelling the
				// connect.
				try {
					port = Integer.parseInt(MemSharedObject.appPref.getProperty("RemoteServerPort"));
				}catch (Exception e) {port = 4000;}
			}
			
			MemSharedObject.mudConnection.connect(host, port);
		}else {
			// In questo caso vuol dire che devo interrompere la connessione
			((JMenuItem)ev.getSource()).setText("Connetti");
			MemSharedObject.mudConnection.disconnect();
		}
	}
}
