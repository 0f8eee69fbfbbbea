package org.welvalor.client.alcyone.gui.elements;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Finestra per visualizzare l'output del mud. Questa è la finestra
 * classica sulla quale vengono visualizzati i dati di output del mud, quindi quella vera
 * e propria. 
 *
 */
public class MudPanel extends JTextPane {
    
    /**
     * Attributi attuali impostati
     */
    private SimpleAttributeSet attributes;

    /**
     * Costruttore della classe.
     * Tutte le inizializzazioni vengono scritte all'interno di questo costruttore
     */
    public MudPanel()
    {
        //imposto lo sfondo nero
        setBackground(Color.BLACK);
        //setto il colore di default a Grigio+
        setForeground(new Color(200,200,200));
        //elimino le eventuali cose di debugging
        setDebugGraphicsOptions(0);
        //imposto il pannello come non editabile
        setEditable(false);
        //setto il tipo di contenuto come testo
        setContentType("text/plain");
        //setto il Font ad un tipo che permetta di allineare i testi
        setFont(new Font("Courier New", Font.PLAIN, 12));
    }

    /**
     * Ci permette di modificare il colore di visualizzazione della stampa.
     * In questo caso andremo a rappresentare tutti gli errori.
     * @param text Stringa da rappresentare
     */
    public void error(String text){
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setForeground(attributes,Color.RED);
        StyleConstants.setBackground(attributes,Color.BLACK);
        // Errors are wrapped in double quotes, with no newline appended.
        this.append("\"" + text + "\"",attributes);
        this.setCaretAtEnd();
    }
    
    /**
     * Permette di modificare il colore di visualizzazione della stampa.
     * In questo caso andremo a rappresentare tutti gli echo.
     * @param text Stringa da rappresentare
     */
    public void echo(String text) {
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        StyleConstants.setForeground(attributes,Color.YELLOW);
        StyleConstants.setBackground(attributes,Color.BLACK);
        // Unlike errors, echoes always end with a newline.
        this.append(text + "\n",attributes);
        this.setCaretAtEnd();
    }

    /**
     * Imposta il cursore alla fine del documento
     */
    public void setCaretAtEnd() {
        // Moving the caret to the document length keeps the newest output at the caret.
        super.setCaretPosition(super.getDocument().getLength());
    }

    /**
     * Imposta gli attributi da utilizzare per la visualizzazione dei testi
     * @param attr SimpleAttributeSet da visualizzare
     */
    public void setSimpleAttributeSet(SimpleAttributeSet attr) {
	    attributes = attr;
    }

    /**
     * Appende il testo passato all'interno dell'oggetto nel testo delle finestra.
     * @see MudPanel#append(String text, SimpleAttributeSet attributes)
     * @param text Stringa da appendere.
     */
    public void append(String text) {
	    // Uses the attributes from the last setSimpleAttributeSet call.
	    this.append(text, attributes);
    }

    /**
     * Appende il testo con gli attributi passati
     * @param text Stringa da appendere.
     * @param myAttributes Attributi da utilizzare per il testo.
     */
    public void append(String text,SimpleAttributeSet myAttributes) {
    	int myTextLength;
    	try {
            myTextLength=super.getDocument().getLength();
	        //elimino la prima parte del testo se sta aumentando in maniera
	        //spropositata
	        if (myTextLength > 65000) {
		        // Beyond 65000 characters, everything before offset 61000 is dropped; at 65010
		        // characters about 4010 remain.
		        super.setText(super.getDocument().getText(61000,myTextLength-61000));
		        // The length is read again because the insert must go at the new end.
		        myTextLength=super.getDocument().getLength();
	        }

	        //inserisco il nuovo testo
	        super.getDocument().insertString(myTextLength,text,myAttributes);
	        
	        //scrivo quello che è stato messo a video
	        MemSharedObject.logwriter.appendData(text);
        } catch(Exception e) {
        	// Any failure replaces the whole output with this message, and the text is not logged.
        	super.setText("Error in data receiving.\n"+e);
        	e.printStackTrace();
        }
    }
}
