/*
 * Runs the client in a child JVM because leaving the client ends the whole process. The child's
 * main opens a form, sets a preference and opens a log, then exits through File > Esci or a
 * window-closing event. Each test then checks, in the child's temporary working directory, for
 * exit code 0, the saved XML preferences, an empty cache folder and exactly one file in logs.
 */
package org.welvalor.client.alcyone.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.welvalor.client.alcyone.utility.MemSharedObject;

/** L'uscita termina la JVM, quindi il client gira in un processo figlio. */
public class ExitTest {
	/** Nel processo figlio: apre la form, mostra del testo ed esce da File > Esci o dalla casella di chiusura. */
	public static void main(String[] args) throws Exception {
		frmMain f = TestSupport.form(new Properties());
		MemSharedObject.appPref.setProperty("CommandHistorySize", "7");
		MemSharedObject.logwriter.createLogFile();
		f.mudPanel.append("ultima riga\n");
		if (args[0].equals("esci")) TestSupport.click(f.jmFileExit);
		else TestSupport.onEdt(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
		// The long sleep keeps main from returning, so only the client's own exit can end the
		// process within the parent's 15-second wait.
		Thread.sleep(20000);
	}

	private void exitWith(String how) throws Exception {
		File dir = Files.createTempDirectory("alcyone").toFile();
		// Reusing java.home and the class path starts the same JVM with the same classes. The
		// temporary directory becomes the working directory, so alcyone.properties, cache and logs
		// are all written there.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), ExitTest.class.getName(), how).directory(dir).inheritIO().start();
		assertTrue("il client e' uscito", p.waitFor(15, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(new File(dir, "alcyone.properties"))) {
			saved.loadFromXML(in);
		}
		assertEquals("7", saved.getProperty("CommandHistorySize"));
		assertEquals(0, new File(dir, "cache").list().length);
		assertEquals(1, new File(dir, "logs").list().length);
	}

	@Test
	public void esciClosesLogSavesPreferencesAndExits() throws Exception {
		exitWith("esci");
	}

	@Test
	public void closeBoxDoesTheSame() throws Exception {
		exitWith("chiudi");
	}
}
