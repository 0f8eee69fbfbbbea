package org.welvalor.client.alcyone.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.welvalor.client.alcyone.gui.elements.MudPanel;
import org.welvalor.client.alcyone.gui.elements.MudText;
import org.welvalor.client.alcyone.gui.listeners.MainFormWindowsAdapter;
import org.welvalor.client.alcyone.gui.listeners.MenuAboutEvent;
import org.welvalor.client.alcyone.gui.listeners.MenuConnectionEvent;
import org.welvalor.client.alcyone.gui.listeners.MenuExitEvent;
import org.welvalor.client.alcyone.gui.listeners.MenuNumPadEnableEvent;
import org.welvalor.client.alcyone.gui.listeners.MenuPreferencesEvent;
import org.welvalor.client.alcyone.gui.listeners.MudTextActionBindings;
import org.welvalor.client.alcyone.gui.listeners.MudTextKeyBindings;
import org.welvalor.client.alcyone.gui.listeners.NumPadKeyBindings;
import org.welvalor.client.alcyone.log.LogWriter;
import org.welvalor.client.alcyone.net.ConnectionHandler;
import org.welvalor.client.alcyone.utility.MemSharedObject;
import org.welvalor.client.alcyone.utility.MudCmdHistory;

/**
 * Form principale di Alcyone.
 * 
 */
public class frmMain extends JFrame {
	/**
	 * Classe di visualizzazione dei dati del tab attivo
	 */
	protected MudPanel mudPanel;
	
	/**
	 * TextField di comunicazione con la connessione aperta
	 */
	protected MudText mudText;

	/**
	 * Scroller della zona di testo
	 */
	protected  JScrollPane jsMudPanel;
	
	/**
	 * Menubar di Alcyone
	 */
	protected JMenuBar jmenu;
	
	/**
	 * Menu File 
	 */
	protected JMenu jmFile;
	
	/**
	 * La voce di menu per connettersi / disconnettersi
	 */
	protected JMenuItem jmFileConnect;

	/**
	 * La voce di menu per uscire dal programma
	 */
	protected JMenuItem jmFileExit;
	
	/**
	 * Menu Preferenze
	 */
	protected JMenu jmPreferences;
	
	/**
	 * Voce menu per indicare di utilizzare il tastierino numerico
	 */
	protected JMenuItem jmPreferencesNumPad;
	
	/**
	 * Voce menu per le preferenze
	 */
	protected JMenuItem jmPreferencesPrefs;
	
	/**
	 * Menu ?
	 */
	protected JMenu jmHelp;
	
	/**
	 * Voce di menu About
	 */
	protected JMenuItem jmHelpAbout;
	
	/**
	 * Gestore della history dei comandi
	 */
	protected MudCmdHistory mudHistory;
	
	/**
	 * Costruttore dalla form.
	 * 
	 * Inizializza tutto quello che serve per il programma e posiziona
	 * le barre di controllo.
	 */
	public frmMain() {
		//creo l'oggetto di scrittura dei log e lo assegno alla oggetto condiviso
		MemSharedObject.logwriter = new LogWriter("./cache","./logs");

		//inizializzo l'elemento per la visualizzazione dei dati
		mudPanel=new MudPanel();
		
		//inizializzo la zona di invio dei comandi
		mudText=new MudText();
		
		//inizializzo lo scroller della mudPanel
		jsMudPanel = new JScrollPane();

		//creo la jmenubar
		jmenu = new JMenuBar();

		//menu file
		jmFile = new JMenu("File");
		// The label of this item is reset to "Connetti" when the parser reports a disconnection.
		jmFileConnect = new JMenuItem("Connetti");
		jmFileExit = new JMenuItem("Esci");

		//menu preferenze
		jmPreferences = new JMenu("Preferenze");
		// With no stored value, the numeric keypad option starts enabled; otherwise any value but
		// "true" (ignoring case) turns it off.
		if (MemSharedObject.appPref.getProperty("UseNumPad")==null) {
		    jmPreferencesNumPad = new JCheckBoxMenuItem("Utilizzare il tastierino numerico",true);
		} else {
		    jmPreferencesNumPad = new JCheckBoxMenuItem("Utilizzare il tastierino numerico", Boolean.parseBoolean(MemSharedObject.appPref.getProperty("UseNumPad")));
		}
		jmPreferencesPrefs = new JMenuItem("Preferenze");
		
		//menu help
		jmHelp = new JMenu("?");
		jmHelpAbout = new JMenuItem("A proposito di Alcyone 0.2...");
		
		//setto l'interfaccia di gestione della parte di parsing
		MemSharedObject.parserHandler=new ParserHandler_Impl(this);

		//creo un nuovo oggetto di connessione
		MemSharedObject.mudConnection=new ConnectionHandler();
		
		//creo l'oggetto di gestione della history dei comandi
		mudHistory = new MudCmdHistory();

		//associo ad ogni oggetto il proprio listener / adapter
		this.addWindowListener(new MainFormWindowsAdapter(this));
		// Listeners are attached here, after all components exist, because some of them receive
		// this form or the history.
		jmFileConnect.addActionListener(new MenuConnectionEvent());
		jmFileExit.addActionListener(new MenuExitEvent(this));
		jmPreferencesNumPad.addActionListener(new MenuNumPadEnableEvent());
		jmPreferencesPrefs.addActionListener(new MenuPreferencesEvent());
		jmHelpAbout.addActionListener(new MenuAboutEvent());
		// Both input listeners share one history object, so sent commands and browsing through
		// them stay consistent.
		mudText.addActionListener(new MudTextActionBindings(mudHistory));
		mudText.addKeyListener(new MudTextKeyBindings(mudText,mudHistory));
		// Keypad keys are caught on the output panel, not on the input field.
		mudPanel.addKeyListener(new NumPadKeyBindings());

		//aggiungo ai vari menu i rispettivi items
		jmFile.add(jmFileConnect);
		// The separators split connection from exit and the option from the preferences dialog.
		jmFile.addSeparator();
		jmFile.add(jmFileExit);
		jmPreferences.add(jmPreferencesNumPad);
		jmPreferences.addSeparator();
		jmPreferences.add(jmPreferencesPrefs);
		jmHelp.add(jmHelpAbout);
		//aggiungo alla menubar i vari oggetti
		jmenu.add(jmFile);
		jmenu.add(jmPreferences);
		jmenu.add(jmHelp);

		//vado ad impostare l'oggetto mudPanel come base dello scroller
		jsMudPanel.setViewportView(mudPanel);

		//recupero la grandezza dello schermo
		Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();

		//imposto alcune  proprieta' della form
		setBounds(0,0,800,600);
		// The version in the title matches the one in the About menu item; change both together.
		setTitle("Alcyone - 0.2 { Development Release } - Beta 1");
		
		//inizio con l'aggiungere gli elementi della form
		getContentPane().add(jmenu,BorderLayout.NORTH);
		// The scroller wraps mudPanel, so the output area takes all space left by the menu and the
		// input line.
		getContentPane().add(jsMudPanel,BorderLayout.CENTER);
		getContentPane().add(mudText,BorderLayout.SOUTH);
		
		//posiziono la form al centro dello schermo
		this.setLocation(screenSize.width/2 - 400,screenSize.height/2 -300);
		
		//rendo visibile la form
		this.setVisible(true);
	}
	
	/**
	 * Chiama i processi necessari alla chiusura dell'applicazione
	 */
	public void windowClosed() {
		// The log is closed before the preferences are saved, and the exit below runs even when
		// saving fails.
		MemSharedObject.logwriter.closeLogFile();
		try (FileOutputStream out = new FileOutputStream(MemSharedObject.appPref_filename))
		{
		    // Preferences edited in the preference panels only stay in memory until this call.
		    MemSharedObject.appPref.storeToXML(out,null);
		} catch(IOException ioe) {
			JOptionPane.showMessageDialog(null,"Non sono riuscito a salvare il file di configurazione!\nE' probabile che il file di configurazione sia stato salvato in modo errato.","Errore...",JOptionPane.ERROR_MESSAGE);
			ioe.printStackTrace();
		}
		// Ends the whole JVM, so any other open window is closed too.
		System.exit(0);
	}
}
