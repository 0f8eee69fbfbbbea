/*
 * Feeds raw server bytes straight into TelnetSubneg.parse without a socket reader. The tests then
 * check the text and colours that reach the main form's output pane.
 */
package org.welvalor.client.alcyone.net;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.welvalor.client.alcyone.gui.TestSupport.*;

import java.awt.Color;

import org.junit.Before;
import org.junit.Test;
import org.welvalor.client.alcyone.gui.frmMain;

public class ANSIParserTest {
	private frmMain f;
	private TelnetSubneg telnet;

	@Before
	public void setUp() throws Exception {
		f = form(prefs());
		// prefs() opens the loopback server whose port the Connection is given.
		telnet = new TelnetSubneg(new Connection("127.0.0.1", server.getLocalPort()));
	}

	/** Passa i byte al parser come fa ConnectionReceiver, una lettura per ogni pezzo. */
	private void receive(String... chunks) {
		// ISO-8859-1 maps each char to exactly one byte, so chunk.length() equals the byte count.
		for (String chunk : chunks) telnet.parse(chunk.getBytes(ISO_8859_1), chunk.length());
	}

	@Test
	public void resetClearsBold() {
		receive("\u001b[1;31mvivo \u001b[0;31mscuro");
		assertEquals(Color.RED.darker(), color(f, "vivo"));
		assertEquals(Color.RED.darker().darker(), color(f, "scuro"));
	}

	@Test
	public void sequenceSplitAcrossReadsStillApplies() {
		// The escape sequence is split across two reads. The parser must keep the partial ESC[1;3
		// and complete it with 6m, which gives bold cyan.
		receive("prima \u001b[1;3", "6mciano");
		assertEquals("prima ciano", text(f));
		assertEquals(Color.CYAN.darker(), color(f, "ciano"));
	}

	@Test
	public void longParameterAccentsAndOtherTelnetCommandsKeepTheText() {
		// The three-digit parameter and the IAC GA pair are dropped. The accented byte passes
		// through as è.
		receive("\u001b[100mcaff\u00e8 \u00ff\u00f9pronto");
		assertEquals("caff\u00e8 pronto", text(f));
	}
}
