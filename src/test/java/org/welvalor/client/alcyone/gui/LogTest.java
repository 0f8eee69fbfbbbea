/*
 * Text received from the server is written, without its ANSI codes, to a log in cache named after
 * today's date and a counter. Closing the log zips it into logs and deletes the cache copy.
 */
package org.welvalor.client.alcyone.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.welvalor.client.alcyone.gui.TestSupport.*;

import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.welvalor.client.alcyone.utility.MemSharedObject;

public class LogTest {
	@Test
	public void shownTextIsLoggedInCacheThenZippedIntoLogs() throws Exception {
		String day = new SimpleDateFormat("ddMMyyyy").format(new Date());
		frmMain f = form(prefs());
		// An extra file for today is created first so the counter is not zero. The expected name
		// is built from the number of today's files in logs, so one earlier file gives ddMMyyyy_1.
		new File("logs", day + "_prima.zip").createNewFile();
		int earlier = new File("logs").list((dir, name) -> name.startsWith(day)).length;
		String name = day + "_" + earlier;
		File log = new File("cache", name + ".log");
		// Any leftover log with that name is deleted so the length check sees only this test's
		// text.
		log.delete();
		Socket s = connect(f);
		send(s, "\u001b[1;33mbenvenuto\n");
		waitFor("testo nel log", () -> log.length() == "benvenuto\n".length());
		assertEquals("benvenuto\n", Files.readString(log.toPath()));
		MemSharedObject.logwriter.closeLogFile();
		assertFalse(log.exists());
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File("logs", name + ".zip")))) {
			assertEquals(name + ".log", zip.getNextEntry().getName());
			assertEquals("benvenuto\n", new String(zip.readAllBytes()));
		}
	}
}
