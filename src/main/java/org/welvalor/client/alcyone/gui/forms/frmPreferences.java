package org.welvalor.client.alcyone.gui.forms;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * Form delle preferenze.
 * In questa form sono presenti tutte le preferenze che si possono 
 * impostare su Alcyone
 *
 */
public class frmPreferences extends JFrame {
    /**
     * JTabBed per poter dividere le preferenze in sezioni logiche
     */
    private JTabbedPane jtpPreferences;
    
    /**
     * Bottone di chiusura della form
     */
    private JButton btnClose;
    
    /**
     * Costruttore della classe.
     * Tutte le variabili vengono inizializzate all'interno di questo costruttore.
     */
    public frmPreferences() {
        //creo il componente di Tab
        this.jtpPreferences = new JTabbedPane();
        //posiziono i tab in basso
        this.jtpPreferences.setTabPlacement(JTabbedPane.BOTTOM);
        // Tabs take the top 340 pixels of the 400-pixel window; the button sits right under them.
        this.jtpPreferences.setBounds(0,0,400,340);
        //creo il bottone per chiudere la form
        this.btnClose = new JButton("Chiudi");
        this.btnClose.setBounds(285,340,100,30);

        //aggiungo i listener
        this.btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only hides the window; each new instance builds fresh panels that read the
                // current preferences.
                frmPreferences.this.setVisible(false);
            }
        });
        
        //aggiungo i pannelli
        this.jtpPreferences.addTab("Autologin",new autologinPanel());
        // Each panel writes to the shared preferences on focus loss, so closing needs no extra
        // save step.
        this.jtpPreferences.addTab("History comandi",new historyPanel());
        
        //recupero la grandezza dello schermo
        Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();

        //imposto alcune  proprieta' della form
        this.setBounds(0,0,400,400);
        this.setResizable(false);
        this.setTitle("Preferenze");
        
        //Gestione dei componenti
        this.getContentPane().setLayout(null);
        // With a null layout the BorderLayout constraints are ignored and the bounds set above
        // decide placement.
        this.getContentPane().add(this.jtpPreferences, BorderLayout.CENTER);
        this.getContentPane().add(this.btnClose, BorderLayout.SOUTH);
        
        //posiziono la form al centro dello schermo
        this.setLocation(screenSize.width/2 - 200,screenSize.height/2 -200);
        // Centering uses half the 400x400 size: on a 1024x768 screen the window starts at
        // (312,184).
        this.setVisible(true);
    }
}
