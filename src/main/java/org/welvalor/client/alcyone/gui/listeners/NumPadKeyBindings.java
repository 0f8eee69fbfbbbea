package org.welvalor.client.alcyone.gui.listeners;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Listener "raw" (per scrupolo anche se per il nostro caso non necessario) sulla
 * tastierina numerica, il tutto per la gestione dell'inserimento dei comandi
 * per i movimenti al mud.
 */
public class NumPadKeyBindings extends KeyAdapter {
	/**
	 * Listener per la tastierina numerica.
	 * Se la tastierina e' abilitata, al cliccarne un tasto viene automati
	 * camente inviato il comando al mud che corrisponde alla direzione nella qua
	 * le si guarda.
	 * @param ev
	 */
	public void keyPressed(KeyEvent ev) {
		// A missing UseNumPad counts as "true", as in frmMain and MenuNumPadEnableEvent; any other
		// value but "true" (ignoring case) keeps the pad inactive.
		if (!Boolean.parseBoolean(MemSharedObject.appPref.getProperty("UseNumPad", "true")))
				return;
		
		// Each key writes its command to the server and then echoes the same text, with its
		// newline, to the output. Page Up/Down and keypad +/- send up and down, and keypad 5 sends
		// a look.
		switch (ev.getKeyCode()) {
		// ALTO
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_ADD:
			MemSharedObject.mudConnection.write("alto\n");
			MemSharedObject.parserHandler.echo("alto\n");
			break;
		// BASSO
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_SUBTRACT:
			MemSharedObject.mudConnection.write("basso\n");
			MemSharedObject.parserHandler.echo("basso\n");
			break;
		// NORD-OVEST
		case KeyEvent.VK_NUMPAD7:
			MemSharedObject.mudConnection.write("nordovest\n");
			MemSharedObject.parserHandler.echo("nordovest\n");
			break;
		// SUD-OVEST
		case KeyEvent.VK_NUMPAD1:
			MemSharedObject.mudConnection.write("sudovest\n");
			MemSharedObject.parserHandler.echo("sudovest\n");
			break;
		// NORD-EST
		case KeyEvent.VK_NUMPAD9:
			MemSharedObject.mudConnection.write("nordest\n");
			MemSharedObject.parserHandler.echo("nordest\n");
			break;
		// SUD-EST
		case KeyEvent.VK_NUMPAD3:
			MemSharedObject.mudConnection.write("sudest\n");
			MemSharedObject.parserHandler.echo("sudest\n");
			break;
		// SUD
		case KeyEvent.VK_NUMPAD2:
			MemSharedObject.mudConnection.write("sud\n");
			MemSharedObject.parserHandler.echo("sud\n");
			break;
		// NORD
		case KeyEvent.VK_NUMPAD8:
			MemSharedObject.mudConnection.write("nord\n");
			MemSharedObject.parserHandler.echo("nord\n");
			break;
		// EST
		case KeyEvent.VK_NUMPAD6:
			MemSharedObject.mudConnection.write("est\n");
			MemSharedObject.parserHandler.echo("est\n");
			break;
		// OVEST
		case KeyEvent.VK_NUMPAD4:
			MemSharedObject.mudConnection.write("ovest\n");
			MemSharedObject.parserHandler.echo("ovest\n");
			break;
		// GUARDA
		case KeyEvent.VK_NUMPAD5:
			MemSharedObject.mudConnection.write("guarda\n");
			MemSharedObject.parserHandler.echo("guarda\n");
			break;
		}
	}
}
