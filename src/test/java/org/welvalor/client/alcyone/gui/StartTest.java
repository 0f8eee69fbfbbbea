/*
 * Starts the client through Alcyone.main with the preferences file pointed at a temporary XML
 * file. One test checks that the file's values are loaded and that the main window opens with its
 * title and three menus. Another checks that a malformed file gives empty preferences without
 * stopping start-up. A third checks that the ? menu's about item shows the version message.
 */
package org.welvalor.client.alcyone.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.welvalor.client.alcyone.gui.TestSupport.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.welvalor.client.alcyone.Alcyone;
import org.welvalor.client.alcyone.utility.MemSharedObject;

public class StartTest {
	/**
	 * appPref is cleared so that main has to load it from the file named by appPref_filename. The
	 * temporary file is deleted when the JVM exits.
	 */
	private File prefsFile() throws Exception {
		File file = File.createTempFile("alcyone", ".properties");
		file.deleteOnExit();
		MemSharedObject.appPref = null;
		MemSharedObject.appPref_filename = file.getPath();
		return file;
	}

	@Test
	public void mainLoadsPreferencesAndOpensMainWindow() throws Exception {
		Properties p = new Properties();
		p.setProperty("RemoteServerPort", "4321");
		try (OutputStream out = new FileOutputStream(prefsFile())) {
			p.storeToXML(out, null);
		}
		Alcyone.main(new String[0]);
		assertEquals("4321", MemSharedObject.appPref.getProperty("RemoteServerPort"));
		// main builds the window itself, so the test takes the last frmMain found among the open
		// frames.
		frmMain f = lastForm();
		assertTrue(f.isShowing());
		assertEquals("Alcyone - 0.2 { Development Release } - Beta 1", f.getTitle());
		assertEquals("File", f.jmenu.getMenu(0).getText());
		assertEquals("Preferenze", f.jmenu.getMenu(1).getText());
		assertEquals("?", f.jmenu.getMenu(2).getText());
	}

	@Test
	public void malformedPreferencesStartWithEmptyOnes() throws Exception {
		// The XML stops before its closing tags, so loading it fails.
		Files.writeString(prefsFile().toPath(), "<properties><entry key=\"UseNumPad\">true");
		Alcyone.main(new String[0]);
		assertTrue(MemSharedObject.appPref.isEmpty());
		assertTrue(lastForm().isShowing());
	}

	@Test
	public void aboutShowsTheMessage() throws Exception {
		frmMain f = form(new Properties());
		// This uses invokeLater because the click opens a modal dialog, which closeDialog must
		// close from this thread.
		SwingUtilities.invokeLater(f.jmHelpAbout::doClick);
		assertTrue(closeDialog().startsWith("A proposito di Alcyone...: Alcyone MUD Client v0.2."));
	}
}
