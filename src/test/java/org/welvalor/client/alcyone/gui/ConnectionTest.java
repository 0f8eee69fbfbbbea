/*
 * Checks the File > Connetti/Disconnetti cycle against a loopback server. Connecting relabels the
 * menu item, and server text carrying ANSI colour codes appears coloured in the output pane. A
 * refused connection prints a red error, and closing from either side returns the menu to
 * Connetti.
 */
package org.welvalor.client.alcyone.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.welvalor.client.alcyone.gui.TestSupport.*;

import java.awt.Color;
import java.net.Socket;
import java.util.Set;

import org.junit.Test;

public class ConnectionTest {
	@Test
	public void connettiShowsColouredServerText() throws Exception {
		frmMain f = form(prefs());
		Socket s = connect(f);
		assertEquals("Disconnetti", f.jmFileConnect.getText());
		// ESC[1;32m is bold green, shown as Color.GREEN.darker(). ESC[0;34m clears bold, so the
		// blue is darkened twice.
		send(s, "\u001b[1;32mverde\u001b[0;34m blu\n");
		waitFor("testo del server", () -> text(f).endsWith("verde blu\n"));
		assertEquals(Color.GREEN.darker(), color(f, "verde"));
		assertEquals(Color.BLUE.darker().darker(), color(f, "blu"));
	}

	@Test
	public void nonNumericPortFallsBackTo4000AndRefusalShowsRedError() throws Exception {
		// A port that is not a number falls back to 4000. The assertions expect the connection
		// there to be refused and the error to name both host and port.
		frmMain f = form(prefs("RemoteServerPort", "quattromila"));
		click(f.jmFileConnect);
		assertTrue(text(f).contains("I cannnot create the socket to the host!"));
		assertTrue(text(f).contains("Host: 127.0.0.1\nPort: 4000"));
		assertEquals(Color.RED, color(f, "I cannnot"));
		// senza connessione un comando e Disconnetti non hanno nulla da fare
		enter(f, "nord");
		click(f.jmFileConnect);
		assertEquals("Connetti", f.jmFileConnect.getText());
	}

	@Test
	public void disconnettiClosesTheConnection() throws Exception {
		frmMain f = form(prefs());
		// The threads alive before connecting are recorded so the ConnectionReceiver started by
		// the connection can be picked out by elimination.
		Set<Thread> old = Thread.getAllStackTraces().keySet();
		Socket s = connect(f);
		Thread receiver = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !old.contains(t) && t.getClass().getSimpleName().equals("ConnectionReceiver")).findFirst().get();
		click(f.jmFileConnect);
		// A read() of -1 shows that the client closed its end. Joining the receiver then waits for
		// it to stop before checking that nothing reached the pane.
		assertEquals(-1, s.getInputStream().read());
		assertEquals("Connetti", f.jmFileConnect.getText());
		receiver.join(5000);
		assertEquals("", text(f));
	}

	@Test
	public void serverCloseResetsTheMenu() throws Exception {
		frmMain f = form(prefs());
		Socket s = connect(f);
		// When the server closes after sending, the text it sent stays in the pane and the menu
		// returns to Connetti without a click.
		send(s, "addio\n");
		s.close();
		waitFor("menu di nuovo Connetti", () -> f.jmFileConnect.getText().equals("Connetti"));
		assertEquals("addio\n", text(f));
	}
}
