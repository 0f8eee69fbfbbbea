/*
 * Opens the preferences window from the main form's menu and edits its text fields as a user
 * would. Each test checks what a tab stores in MemSharedObject.appPref and which values it refuses
 * with a dialog. The fields are found by walking the window's component tree, so their indexes
 * follow the order the components were added: 0 and 1 are on the Autologin tab, and 2 is on the
 * History comandi tab.
 */
package org.welvalor.client.alcyone.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.welvalor.client.alcyone.gui.TestSupport.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;
import org.welvalor.client.alcyone.gui.forms.frmPreferences;
import org.welvalor.client.alcyone.utility.MemSharedObject;

public class PreferencesTest {
	private JTabbedPane tabs;
	private List<JTextField> fields = new ArrayList<>();

	@Before
	public void openPreferences() throws Exception {
		frmMain f = form(new Properties());
		click(f.jmPreferencesPrefs);
		// Only a showing frmPreferences is collected, because frames from earlier tests remain in
		// Frame.getFrames().
		for (Frame w : Frame.getFrames()) if (w instanceof frmPreferences && w.isShowing()) collect((frmPreferences) w);
	}

	private void collect(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTabbedPane) tabs = (JTabbedPane) child;
			if (child instanceof JTextField) fields.add((JTextField) child);
			if (child instanceof Container) collect((Container) child);
		}
	}

	/** Scrive nel campo e gli toglie il fuoco; un eventuale dialogo resta aperto. */
	private void type(int field, String text) {
		JTextField t = fields.get(field);
		// This uses invokeLater rather than invokeAndWait. A refused value opens a modal dialog on
		// the Swing thread, which would block a waiting caller until closeDialog dismissed it.
		SwingUtilities.invokeLater(() -> {
			t.setText(text);
			for (FocusListener l : t.getFocusListeners()) l.focusLost(new FocusEvent(t, FocusEvent.FOCUS_LOST));
		});
	}

	private static String pref(String key) throws Exception {
		// The empty invokeAndWait runs after the queued edit, so the property is read only once
		// focusLost has been handled.
		onEdt(() -> {});
		return MemSharedObject.appPref.getProperty(key);
	}

	@Test
	public void autologinTabStoresNameAndPasswordAndRefusesBlanks() throws Exception {
		assertEquals("Autologin", tabs.getTitleAt(0));
		// Values are trimmed before they are stored. A blank name is refused and the stored one is
		// kept.
		type(0, " pippo ");
		assertEquals("pippo", pref("AutoLoginUserName"));
		type(0, " ");
		assertTrue(closeDialog().contains("Il nome utente non può essere nullo!"));
		assertEquals("pippo", pref("AutoLoginUserName"));
		type(1, "segreta");
		assertEquals("segreta", pref("AutoLoginPassword"));
		type(1, "");
		assertTrue(closeDialog().contains("La password non può essere nulla!"));
		assertEquals("segreta", pref("AutoLoginPassword"));
	}

	@Test
	public void historyTabStoresNumbersOnly() throws Exception {
		assertEquals("History comandi", tabs.getTitleAt(1));
		assertEquals("20", fields.get(2).getText());
		type(2, "35");
		assertEquals("35", pref("CommandHistorySize"));
		type(2, " ");
		assertTrue(closeDialog().contains("La quantità non può essere nulla!"));
		type(2, "tanti");
		assertTrue(closeDialog().contains("non è un numero"));
		assertEquals("35", pref("CommandHistorySize"));
		// After a refused value the field is reset to 20, while the stored preference stays at 35.
		assertEquals("20", fields.get(2).getText());
	}
}
