package org.welvalor.client.alcyone.gui.elements;

import java.awt.Font;

import javax.swing.JPasswordField;

/**
 * Classe per l'input dei dati.
 */
public class MudText extends JPasswordField {
    
    /**
     * Permette di far vedere all'utente ciò che scrive.
     * Se true, permette la visualizzazione del testo in chiaro, altrimenti false.
     */
    private boolean echo;
    
    /**
     * Costruttore della classe
     * Inizializzazioni fatte all'interno di questo costruttore.
     */
    public MudText(){
        // JPasswordField shows plain text while the echo char is 0, so input starts visible.
        this.echo=true;
        this.setEchoChar((char)0);
        this.setFont(new Font("Courier New", Font.PLAIN, 14));
    }
    
    /**
     * Permette di rendere o meno visibile la stringa scritta nell'oggetto
     * @param echo True se si desidera che la stringa scritta sia visibile,
     * altrimenti false.
     */
    public void setEcho(boolean echo){
        if (echo)
            this.setEchoChar((char)0);
        else
            this.setEchoChar('*');
        // The flag is stored separately because getEcho reads it, not the echo char.
        this.echo=echo;
    }
    
    /**
     * Restutuisce la visibilità di stampa della stringa.
     * @return True se la stringa è visibile, altrimenti false
     */
    public boolean getEcho(){
        return this.echo;
    }
}
