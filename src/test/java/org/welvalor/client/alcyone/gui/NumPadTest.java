/*
 * Keypad keys pressed on the output pane send movement commands to the server while UseNumPad is
 * unset, which the client treats as enabled. Clicking the NumPad menu item turns the keypad off.
 */
package org.welvalor.client.alcyone.gui;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.assertNull;
import static org.welvalor.client.alcyone.gui.TestSupport.*;

import java.net.Socket;

import org.junit.Test;
import org.welvalor.client.alcyone.utility.MemSharedObject;

public class NumPadTest {
	@Test
	public void keypadSendsDirectionsUntilTurnedOff() throws Exception {
		frmMain f = form(prefs());
		assertNull(MemSharedObject.appPref.getProperty("UseNumPad"));
		Socket s = connect(f);
		int[] keys = { VK_NUMPAD8, VK_NUMPAD2, VK_NUMPAD6, VK_NUMPAD4, VK_NUMPAD9, VK_NUMPAD7, VK_NUMPAD3,
				VK_NUMPAD1, VK_ADD, VK_PAGE_UP, VK_SUBTRACT, VK_PAGE_DOWN, VK_NUMPAD5 };
		for (int key : keys) press(f.mudPanel, key);
		expect(s, "nord\nsud\nest\novest\nnordest\nnordovest\nsudest\nsudovest\nalto\nalto\nbasso\nbasso\nguarda\n");
		// With the keypad off, NUMPAD8 sends nothing. The next bytes the server reads are
		// therefore the "fine\n" written directly.
		click(f.jmPreferencesNumPad);
		press(f.mudPanel, VK_NUMPAD8);
		MemSharedObject.mudConnection.write("fine\n");
		expect(s, "fine\n");
	}
}
