/*
 * Drives the main form's input line and the command history. Entered commands go to a loopback
 * server and are echoed in the output pane. Up and Down walk back through earlier commands, and
 * the history's length comes from the CommandHistorySize preference. Each test installs fresh
 * preferences in the static MemSharedObject.appPref before building anything, because the form and
 * MudCmdHistory read their settings from there.
 */
package org.welvalor.client.alcyone.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.welvalor.client.alcyone.gui.TestSupport.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.net.Socket;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.welvalor.client.alcyone.gui.elements.MudText;
import org.welvalor.client.alcyone.gui.listeners.MudTextKeyBindings;
import org.welvalor.client.alcyone.utility.MemSharedObject;
import org.welvalor.client.alcyone.utility.MudCmdHistory;

public class CommandTest {
	@Test
	public void enterSendsEchoesAndKeepsCommandsButNotPasswords() throws Exception {
		frmMain f = form(prefs());
		Socket s = connect(f);
		// The surrounding spaces are trimmed. The server gets "guarda\n", the pane shows the same
		// line in yellow, and the input line is emptied afterwards.
		enter(f, "  guarda  ");
		expect(s, "guarda\n");
		assertEquals("guarda\n", text(f));
		assertEquals(Color.YELLOW, color(f, "guarda"));
		assertEquals("", new String(f.mudText.getPassword()));
		// After the server's WILL ECHO the client answers DO ECHO and turns its echo off. A line
		// entered then is still sent, but it is neither shown nor added to the history, so the
		// history keeps only "guarda".
		send(s, WILL_ECHO);
		expect(s, DO_ECHO);
		waitFor("eco disattivato", () -> !f.mudText.getEcho());
		enter(f, "segreta");
		expect(s, "segreta\n");
		assertFalse(text(f).contains("segreta"));
		assertEquals(1, f.mudHistory.size());
	}

	@Test
	public void upAndDownWalkTheHistory() throws Exception {
		// MudCmdHistory reads its size from appPref, so empty preferences leave it at its default
		// size.
		MemSharedObject.appPref = new Properties();
		MudText t = new MudText();
		MudCmdHistory history = new MudCmdHistory();
		t.addKeyListener(new MudTextKeyBindings(t, history));
		for (String c : new String[] { "a", "b", "c" }) history.add(c);
		StringBuilder shown = new StringBuilder();
		// Trace with history a, b, c: Up shows c, then b. Down returns to c and stays there, since
		// c is the newest. Up, Up, Up then give b, a, and a again, since a is the oldest. Together
		// that gives "cbccbaa".
		for (int key : new int[] { KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_DOWN,
				KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_UP }) {
			press(t, key);
			shown.append(new String(t.getPassword()));
		}
		assertEquals("cbccbaa", shown.toString());
		// Adding a command restarts the walk, so the next Up shows the newest entry.
		history.add("d");
		press(t, KeyEvent.VK_UP);
		assertEquals("d", new String(t.getPassword()));
	}

	@Test
	public void historyKeepsItsSizeMovesRepeatsFirstAndSkipsBlanks() {
		MemSharedObject.appPref = new Properties();
		MemSharedObject.appPref.setProperty("CommandHistorySize", "2");
		MudCmdHistory history = new MudCmdHistory();
		// With size 2, "a" and "b" are stored first. The repeated "a" moves to the front instead
		// of being stored twice. The blank is skipped. "c" pushes out "b", which leaves c and then
		// a.
		for (String c : new String[] { "a", "b", "a", "  ", "c" }) history.add(c);
		assertEquals(2, history.size());
		assertEquals("c", history.next());
		assertEquals("a", history.next());
	}

	@Test
	public void corruptHistorySizeFallsBackTo20() throws Exception {
		MemSharedObject.appPref = new Properties();
		MemSharedObject.appPref.setProperty("CommandHistorySize", "venti");
		MudCmdHistory[] made = new MudCmdHistory[1];
		// The constructor runs on the Swing thread through invokeLater because it opens a modal
		// dialog about the unreadable value. closeDialog dismisses that dialog so the constructor
		// can finish.
		SwingUtilities.invokeLater(() -> made[0] = new MudCmdHistory());
		assertTrue(closeDialog().contains("corrotta"));
		waitFor("storia creata", () -> made[0] != null);
		// The bad value is removed from the preferences and the size falls back to 20, so 25
		// additions keep only 20.
		assertNull(MemSharedObject.appPref.getProperty("CommandHistorySize"));
		for (int i = 0; i < 25; i++) made[0].add("comando " + i);
		assertEquals(20, made[0].size());
	}
}
