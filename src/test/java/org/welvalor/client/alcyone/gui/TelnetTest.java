package org.welvalor.client.alcyone.gui;

import static org.welvalor.client.alcyone.gui.TestSupport.*;

import java.net.Socket;

import org.junit.Test;
import org.welvalor.client.alcyone.utility.MemSharedObject;

public class TelnetTest {
	@Test
	public void echoIsAcceptedAndOtherOptionsRefused() throws Exception {
		frmMain f = form(prefs());
		Socket s = connect(f);
		send(s, WILL_ECHO);
		expect(s, DO_ECHO);
		waitFor("riga di input mascherata", f.mudText::echoCharIsSet);
		send(s, WONT_ECHO);
		expect(s, "\u00ff\u00fe\u0001");
		waitFor("riga di input in chiaro", () -> !f.mudText.echoCharIsSet());
		// MCCP2 offerto e TERMINAL-TYPE richiesto: DONT e WONT
		send(s, "\u00ff\u00fb\u0056\u00ff\u00fd\u0018");
		expect(s, "\u00ff\u00fe\u0056\u00ff\u00fc\u0018");
	}

	@Test
	public void autoLoginSendsNameAndPasswordOnce() throws Exception {
		frmMain f = form(prefs("AutoLoginUserName", "pippo", "AutoLoginPassword", "segreta"));
		Socket s = connect(f);
		send(s, "Come ti chiami?\n");
		expect(s, "pippo\nsegreta\n");
		send(s, "Benvenuto!\n");
		waitFor("secondo messaggio", () -> text(f).endsWith("Benvenuto!\n"));
		MemSharedObject.mudConnection.write("guarda\n");
		expect(s, "guarda\n");
	}
}
