package org.welvalor.client.alcyone.net;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Classe per il parsing di parti di testo in formato ANSI.
 */
class ANSIParser {
	/**
	 * These are SGR parameter values. selectColor() matches them once the digits are assembled
	 * into a number.
	 */
	private static final int ANSI_RESET               =   0;
	private static final int ANSI_SET_BOLD            =   1;
    private static final int ANSI_SET_ITALICS         =   3;
    private static final int ANSI_SET_UNDELINE        =   4;
    private static final int ANSI_SET_INVERSE		  =   7;
    private static final int ANSI_SET_STRIKETHROUGH   =   9;
	
	private static final int ANSI_UN_SET_BOLD		  =  22;
    private static final int ANSI_UN_SET_ITALICS      =  23;
    private static final int ANSI_UN_SET_UNDELINE     =  24;
    private static final int ANSI_UN_SET_INVERSE	  =  27;
    private static final int ANSI_UN_SET_STRIKETHROUGH=  29;
    
    
    private static final int ANSI_SET_FG_BLACK         =  30;
    private static final int ANSI_SET_FG_RED           =  31;
    private static final int ANSI_SET_FG_GREEN         =  32;
    private static final int ANSI_SET_FG_YELLOW        =  33;
    private static final int ANSI_SET_FG_BLUE          =  34;
    private static final int ANSI_SET_FG_MAGENTA       =  35;
    private static final int ANSI_SET_FG_CYAN          =  36;
    private static final int ANSI_SET_FG_WHITE         =  37;
    private static final int ANSI_SET_FG_DEFAULT		  =  39;
    private static final int ANSI_SET_BG_BLACK         =  40;
    private static final int ANSI_SET_BG_RED           =  41;
    private static final int ANSI_SET_BG_GREEN         =  42;
    private static final int ANSI_SET_BG_YELLOW        =  43;
    private static final int ANSI_SET_BG_BLUE          =  44;
    private static final int ANSI_SET_BG_MAGENTA       =  45;
    private static final int ANSI_SET_BG_CYAN          =  46;
    private static final int ANSI_SET_BG_WHITE         =  47;
    private static final int ANSI_SET_BG_DEFAULT		  =  49;
    
    /**
     * These are compared with raw bytes in parse(), not with parameter numbers. Bytes 0x02 and
     * 0x05 are skipped, while the digit characters '2' and '5' (0x32, 0x35) are stored as usual.
     */
    private static final byte ANSI_CLEAR_SCREEN        =  2; 
    private static final byte ANSI_BLINK          	   =  5;  
    /**
     * '[' opens a sequence, ';' separates parameters, and 'm', 'z' or 'J' close it.
     */
    private static final byte ANSI_START          	   = '['; 
    private static final byte ANSI_SEPARATOR      	   = ';'; 
    private static final byte ANSI_END_1              = 'm'; 
    private static final byte ANSI_END_2              = 'z'; 
    private static final byte ANSI_END_3              = 'J'; 
    
    private static final byte ANSI_PARSE_EMPTY   = 0;
    private static final byte ANSI_PARSE_PARSING = 1;
    
    // Connessione
    private Connection conn;
    // Sotto-negoziatore
    private TelnetSubneg telnet;
    // Variabili per il parsing dei dati ANSI
    private byte[] colorCode;						// da [0] a [1]
    private byte ansiparsing;
    /**
     * This counts the characters stored in colorCode. It is reset to 0 by '[' and after every
     * selectColor().
     */
    private byte idx;
    /**
     * This is the style being built. It is replaced by an empty set at each '[' and handed to
     * parserHandler at the terminator.
     */
    private SimpleAttributeSet sas;					// Attributo
    /**
     * Only codes 0, 1 and 22 change bold, so it carries across sequences. It picks the brighter
     * foreground variant.
     */
    private boolean bold;
    
  /**
   * Costruttore della classe
   * @param conn
   * @param telnet
   */
  public ANSIParser(Connection conn, TelnetSubneg telnet) {
    this.conn             = conn;
    this.telnet           = telnet;
    idx                   = 0;
    colorCode             = new byte[2];
    bold                  = false;
  }
  
  /**
   * Parsa la parte di messaggio in formato ANSI, ritornando la posizione di
   * "fine" sequenza dei caratteri da "colorare"
   * @param chunk
   * @param index
   * @return
   */
  public int parse(byte[] chunk, int index) {
	  // This scans the chunk from position 0 up to index, exclusive.
	  return this.parse(chunk, 0, index);
  }
  
  /**
   * Parsa la parte di messaggio in formato ANSI, ritornando la posizione di
   * "fine" sequenza dei caratteri da "colorare"
   * @param chunk Messaggio da analizzare
   * @param fromIndex Posizione iniziale
   * @param toIndex Ultima posizione, limite
   * @return Indice all'ultima posizione della parte di messaggio con i caratteri
   * ANSI per la colorazione.
   */
  public int parse(byte[] chunk, int fromIndex, int toIndex) {
    int i;

    // If no terminator is found, toIndex is returned and the partial code stays in colorCode and
    // idx, so the next call carries on from there.
    for (i=fromIndex; i<toIndex; i++) {
      switch (chunk[i]) {
      // Ignoriamo questi due comandi
      case ANSI_CLEAR_SCREEN:
      case ANSI_BLINK:
        break;
      /**
       * Un colore va scelto con < ESC+[+xx+m > oppure con < ESC+[+xx+;+yy+m >
       * Quindi, se vediamo un punto e virgola (';'), allora applichiamo
       * immediatamente il codice letto finora...
       */
      case ANSI_SEPARATOR:
        // A parameter takes effect as soon as ';' is seen. In "1;31" bold is set first, so 31
        // picks the brighter red.
        this.selectColor();
        break;
      // Un ANSI_START
      case ANSI_START:
    	colorCode[0] = 0;
   	    colorCode[1] = 0;
  	    idx = 0;
    	this.sas = new SimpleAttributeSet();
        break;
      // Fine della "parentesi"
      case ANSI_END_1:
      case ANSI_END_2:
      case ANSI_END_3:
        this.selectColor();
        
        this.telnet.telnet_state = TelnetSubneg.TELNET_STATE_EPT;
        
        // The style is published only at a terminator. A sequence split across calls takes effect
        // once its end byte arrives.
        MemSharedObject.parserHandler.setSimpleAttributeSet(this.sas);
        return i;
      // Qualsiasi altro carattere, lo aggiungiamo al codice colore.
      default:
	    	try {
		      // Every other byte is stored as a parameter character. A third one overflows the
		      // two-byte buffer: idx still advances, and the exception is caught and the preceding
		      // bytes are printed.
		      colorCode[idx++] = chunk[i];
	    	}catch (Exception e) {
	    		e.printStackTrace();
	    		System.out.print('"');
	    		for (int k=Math.max(i-20, 0); k<i; k++) System.out.print((char)chunk[k]);
	    		System.out.println('"');
	    	}
      }
    }
    
    return i;
  }
  
  /**
   *  Applica al SimpleAttributeSet "sas" l'attributo corrispondente al codice
   *  colore letto, tenendo conto dello stato BOLD per i colori del testo.
   */
  private void selectColor() {
	  // 'int' del codice colore
	  int num;
	  // Two stored characters form the code, so '3','1' gives 3*10+1 = 31. An empty parameter
	  // leaves a zero byte, which btoi maps to -1, so no case matches.
	  if (this.idx >= 2) {
		  num = (this.btoi(colorCode[0]) * 10) + this.btoi(colorCode[1]);
	  }else {
		  num = this.btoi(this.colorCode[0]);
	  }
	  switch (num) {
	  // Effettuiamo il reset ritornando al default di sfondo nero e testo grigio
	  case ANSI_RESET:
	  	// Reset empties the set, clears bold and applies a black background with grey
	  	// (200,200,200) text.
	  	if (!this.sas.isEmpty()) this.sas = new SimpleAttributeSet();
	  	this.bold = false;
  		StyleConstants.setBackground(this.sas, Color.BLACK);
  		StyleConstants.setForeground(this.sas, new Color(200,200,200));
  		break;
  	  // Settiamo in BOLD
	  case ANSI_SET_BOLD:
		this.bold = true;
		break;
	  // Settiamo il corsivo
	  case ANSI_SET_ITALICS:
	  	StyleConstants.setItalic(this.sas, true);
	    break;
	  // Settiamo la sottolineatura
	  case ANSI_SET_UNDELINE:
	  	StyleConstants.setUnderline(this.sas, true);
	    break;
	  // Settiamo l'inverso dei colori per sfondo e testo
	  case ANSI_SET_INVERSE:
		  // With no colour set, StyleConstants returns black for both getters. Codes 7 and 27
		  // perform the same swap, so 27 after 7 restores the colours.
		  Color color1 = StyleConstants.getForeground(this.sas);
		  Color color2 = StyleConstants.getBackground(this.sas);
		  StyleConstants.setForeground(this.sas, color2);
		  StyleConstants.setBackground(this.sas, color1);
		  break;
	  // Settiamo lo strikethough
	  case ANSI_SET_STRIKETHROUGH:
	  	StyleConstants.setStrikeThrough(this.sas, true);
		break;
	  // Disattiviamo il bold
	  case ANSI_UN_SET_BOLD:
		  this.bold = false;
		break;
	  // Disattiviamo il corsivo
	  case ANSI_UN_SET_ITALICS:
	  	StyleConstants.setItalic(this.sas, false);
	    break;
	  // Disattiviamo la sottolineatura
	  case ANSI_UN_SET_UNDELINE:
	  	StyleConstants.setUnderline(this.sas, false);
	    break;
	  // Disattiviamo l'inverso dei colori per sfondo e testo
	  case ANSI_UN_SET_INVERSE:
		  Color color_1 = StyleConstants.getForeground(this.sas);
		  Color color_2 = StyleConstants.getBackground(this.sas);
		  StyleConstants.setForeground(this.sas, color_2);
		  StyleConstants.setBackground(this.sas, color_1);
		  break;
	  // Disattiviamo lo strikethough
	  case ANSI_UN_SET_STRIKETHROUGH:
	  	StyleConstants.setStrikeThrough(this.sas, false);
		break;
	  // Settiamo il colore di testo nero
	  case ANSI_SET_FG_BLACK:
		  // When bold is on, the lighter variant is used: one darker() step for bold and two steps
		  // otherwise. Black and white use fixed colours instead.
		  if (this.bold) StyleConstants.setForeground(this.sas, Color.DARK_GRAY);
		  else StyleConstants.setForeground(this.sas, Color.BLACK);
		break;
		// Settiamo il colore di testo rosso
	  case ANSI_SET_FG_RED:
  		if (this.bold) StyleConstants.setForeground(this.sas, Color.RED.darker());
  		else StyleConstants.setForeground(this.sas, Color.RED.darker().darker());
  		break;
  	  // Settiamo il colore di testo verde
	  case ANSI_SET_FG_GREEN:
  		if (this.bold) StyleConstants.setForeground(this.sas, Color.GREEN.darker());
  		else StyleConstants.setForeground(this.sas, Color.GREEN.darker().darker());
  		break;
  	  // Settiamo il colore di testo giallo
	  case ANSI_SET_FG_YELLOW:
  		if (this.bold) StyleConstants.setForeground(this.sas, Color.YELLOW.darker());
  		else StyleConstants.setForeground(this.sas, Color.YELLOW.darker().darker());
  		break;
      // Settiamo il colore di testo blu
	  case ANSI_SET_FG_BLUE:
  		if (this.bold) StyleConstants.setForeground(this.sas, Color.BLUE.darker());
  		else StyleConstants.setForeground(this.sas, Color.BLUE.darker().darker());
  		break;
      // Settiamo il colore di testo viola
	  case ANSI_SET_FG_MAGENTA:
  		if (this.bold) StyleConstants.setForeground(this.sas, Color.MAGENTA.darker());
  		else StyleConstants.setForeground(this.sas, Color.MAGENTA.darker().darker());
  		break;
  	  // Settiamo il colore di testo ciano
	  case ANSI_SET_FG_CYAN:
  		if (this.bold) StyleConstants.setForeground(this.sas, Color.CYAN.darker());
  		else StyleConstants.setForeground(this.sas, Color.CYAN.darker().darker());
  		break;
  	  // Settiamo il colore di testo bianco
	  case ANSI_SET_FG_WHITE:
  		if (this.bold) StyleConstants.setForeground(this.sas, Color.WHITE);
  		else StyleConstants.setForeground(this.sas, new Color(200, 200, 200));
  		break;
  	  // Colore di testo di default
	  case ANSI_SET_FG_DEFAULT:
  		StyleConstants.setForeground(this.sas, new Color(200, 200, 200));
  		break;
  	  // -------------------------------------------------------------------- //
      // Settiamo al sfondo nero
	  case ANSI_SET_BG_BLACK:
  		StyleConstants.setBackground(this.sas, Color.BLACK);
  		break;
  	  // Settiamo al sfondo rosso
	  case ANSI_SET_BG_RED:
		  StyleConstants.setBackground(this.sas, Color.RED);
		  break;
	  // Settiamo al sfondo verde
	  case ANSI_SET_BG_GREEN:
  		StyleConstants.setBackground(this.sas, Color.GREEN);
  		break;
	  // Settiamo al sfondo giallo
	  case ANSI_SET_BG_YELLOW:
  		StyleConstants.setBackground(this.sas, Color.YELLOW);
  		break;
      // Settiamo al sfondo blu
	  case ANSI_SET_BG_BLUE:
  		StyleConstants.setBackground(this.sas, Color.BLUE);
  		break;
      // Settiamo al sfondo viola
	  case ANSI_SET_BG_MAGENTA:
  		StyleConstants.setBackground(this.sas, Color.MAGENTA);
  		break;
  	  // Settiamo al sfondo Ciano
	  case ANSI_SET_BG_CYAN:
  		StyleConstants.setBackground(this.sas, Color.CYAN);
  		break;
  	  // Sfondo bianco: si imposta il testo grigio
	  case ANSI_SET_BG_WHITE:
  		// Code 47 changes the text to grey and leaves the background as it is.
  		StyleConstants.setForeground(this.sas, new Color(200, 200, 200));
  		break;
  	  // Sfondo di default
	  case ANSI_SET_BG_DEFAULT:
  		StyleConstants.setBackground(this.sas, Color.BLACK);
  		break;
  	}
	  
	// The buffer is cleared so the next parameter after ';' starts empty.
	this.colorCode[0] = 0;
	this.colorCode[1] = 0;
  	this.idx = 0;
  }
  
  /**
   * Traduce il carattere di una cifra nel corrispondente valore intero
   * @param b Byte, il carattere della cifra, da tradurre in 'int'
   * @return 'int', il valore della cifra, oppure -1 se il carattere non e'
   * 			una cifra
   */
  private int btoi(byte b) {
	  // Only ASCII digits map to 0-9. Anything else, including a zero byte, gives -1.
	  switch ((char)b) {
	  case '0': return 0;
	  case '1': return 1;
	  case '2': return 2;
	  case '3': return 3;
	  case '4': return 4;
	  case '5': return 5;
	  case '6': return 6;
	  case '7': return 7;
	  case '8': return 8;
	  case '9': return 9;
	  default: return -1;
	  }
  }
}
