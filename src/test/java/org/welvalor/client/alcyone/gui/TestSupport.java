package org.welvalor.client.alcyone.gui;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Aiuti comuni ai test: un server di loopback, la form principale, le attese e i dialoghi.
 */
public class TestSupport {
	public static final String WILL_ECHO = "\u00ff\u00fb\u0001", WONT_ECHO = "\u00ff\u00fc\u0001", DO_ECHO = "\u00ff\u00fd\u0001";
	public static ServerSocket server;

	/** Apre un server di loopback e restituisce preferenze che puntano ad esso, piu' le coppie chiave/valore date. */
	public static Properties prefs(String... pairs) throws IOException {
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		server.setSoTimeout(5000);
		Properties p = new Properties();
		p.setProperty("RemoteServerAddress", "127.0.0.1");
		p.setProperty("RemoteServerPort", "" + server.getLocalPort());
		for (int i = 0; i < pairs.length; i += 2) p.setProperty(pairs[i], pairs[i + 1]);
		return p;
	}

	/** Crea la form principale con le preferenze date, come fa Alcyone.main, in una cartella con cache/ e logs/. */
	public static frmMain form(Properties p) {
		new File("cache").mkdirs();
		new File("logs").mkdirs();
		MemSharedObject.appPref = p;
		return new frmMain();
	}

	/** L'ultima form principale aperta. */
	public static frmMain lastForm() {
		frmMain last = null;
		for (Frame f : Frame.getFrames()) if (f instanceof frmMain) last = (frmMain) f;
		return last;
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	public static void click(JMenuItem item) throws Exception {
		onEdt(item::doClick);
	}

	/** Enter nella riga di input: l'azione del campo, come la lancia il tasto. */
	public static void enter(frmMain f, String line) throws Exception {
		onEdt(() -> { f.mudText.setText(line); f.mudText.postActionEvent(); });
	}

	/** File > Connetti; restituisce il lato server della connessione. */
	public static Socket connect(frmMain f) throws Exception {
		click(f.jmFileConnect);
		Socket s = server.accept();
		s.setSoTimeout(5000);
		return s;
	}

	public static void send(Socket s, String data) throws IOException {
		s.getOutputStream().write(data.getBytes(ISO_8859_1));
		s.getOutputStream().flush();
	}

	/** Verifica che i prossimi byte inviati dal client siano proprio expected. */
	public static void expect(Socket s, String expected) throws IOException {
		assertEquals(expected, new String(s.getInputStream().readNBytes(expected.length()), ISO_8859_1));
	}

	/** Pressione di un tasto, passata nel thread di Swing ai listener del componente (senza dipendere dal fuoco). */
	public static void press(Component c, int keyCode) throws Exception {
		KeyEvent ev = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED);
		onEdt(() -> { for (KeyListener l : c.getKeyListeners()) l.keyPressed(ev); });
	}

	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(what, condition.getAsBoolean());
	}

	public static String text(frmMain f) {
		try {
			return f.mudPanel.getDocument().getText(0, f.mudPanel.getDocument().getLength());
		} catch (BadLocationException e) {
			throw new AssertionError(e);
		}
	}

	/** Colore del testo nel pannello di output alla prima occorrenza di what. */
	public static Color color(frmMain f, String what) {
		StyledDocument doc = f.mudPanel.getStyledDocument();
		return StyleConstants.getForeground(doc.getCharacterElement(text(f).indexOf(what)).getAttributes());
	}

	/** Attende il dialogo modale aperto, lo chiude e ne restituisce il messaggio. */
	public static String closeDialog() throws Exception {
		JDialog[] open = new JDialog[1];
		waitFor("un dialogo aperto", () -> {
			for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) open[0] = (JDialog) w;
			return open[0] != null;
		});
		String message = open[0].getTitle() + ": " + ((JOptionPane) open[0].getContentPane().getComponent(0)).getMessage();
		onEdt(open[0]::dispose);
		return message;
	}
}
