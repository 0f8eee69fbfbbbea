package org.welvalor.client.alcyone.gui.forms;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * JPanel per l'autologin.
 *
 */
class autologinPanel extends JPanel {
    /**
     * Le Jlabel del Pannello
     */
    private JLabel lblDescription,lblName,lblPassword;
    
    /**
     * Il campo per modificare il nome dell'utente
     */
    private JTextField txtName;
    
    /**
     * Il campo per modificare la password
     */
    private JPasswordField txtPassword;
    
    /**
     * Costruttore della classe.
     * Inizializza tutte le variabili e posiziona correttamente
     * gli oggetti all'interno della JPanel.
     */
    public autologinPanel(){
        // The layout is null, so these bounds alone place each component.
        this.lblDescription = new JLabel("Inserite i dati del vostro account per effettuare l'autologin:");
        this.lblDescription.setBounds(5,5,380,20);
        //creo la label per entrare il nome dell'utente
        this.lblName = new JLabel("Nome Utente: ");
        this.lblName.setBounds(5,60,90,20);
        //creo il textfield per il nome
        this.txtName = new JTextField();
        this.txtName.setBounds(115,60,200,20);
        // A missing user name leaves the field empty.
        if (MemSharedObject.appPref.getProperty("AutoLoginUserName")!=null){
            this.txtName.setText(MemSharedObject.appPref.getProperty("AutoLoginUserName"));
        }
        
        this.lblPassword = new JLabel("Password: ");
        this.lblPassword.setBounds(5,90,90,20);
        //creo il textfield per la password
        this.txtPassword = new JPasswordField();
        this.txtPassword.setBounds(115,90,200,20);
        if (MemSharedObject.appPref.getProperty("AutoLoginPassword")!=null){
            this.txtPassword.setText(MemSharedObject.appPref.getProperty("AutoLoginPassword"));
        }
        // Only the password is masked; the user name shows in plain text.
        this.txtPassword.setEchoChar('*');
        
        //assegno i listener agli oggetti
        this.txtName.addFocusListener (new FocusListener(){
            public void focusGained (FocusEvent e) {}
            // Values are saved only when the field loses focus, and only to the preferences held
            // in memory.
            public void focusLost (FocusEvent e) {
                String name=autologinPanel.this.txtName.getText().trim();
                // A blank name is refused with a dialog and the previously stored name stays.
                if (name.equals("")){
                    JOptionPane.showMessageDialog(null,"Il nome utente non può essere nullo!","Errore...",JOptionPane.ERROR_MESSAGE);
                } else {
                    MemSharedObject.appPref.setProperty("AutoLoginUserName", name);
                }
            }
        });
        
        this.txtPassword.addFocusListener (new FocusListener(){
            public void focusGained (FocusEvent e) {}
            public void focusLost (FocusEvent e) {
                // Leading and trailing spaces are trimmed before the password is stored.
                String pass = (new String(autologinPanel.this.txtPassword.getPassword())).trim();
                // A blank password is refused and the previously stored one stays.
                if (pass.equals("")){
                    JOptionPane.showMessageDialog(null,"La password non può essere nulla!","Errore...",JOptionPane.ERROR_MESSAGE);
                } else {
                    MemSharedObject.appPref.setProperty("AutoLoginPassword", pass);
                }
            }
        });
        
        //metto la posizione assoluta al pannello delle preferenze
        this.setLayout(null);
        
        //associo le istanze agli oggetti
        this.add(this.lblDescription);
        this.add(this.lblName);
        this.add(this.txtName);
        this.add(this.lblPassword);
        this.add(this.txtPassword);
        //rendo visibile il JPanel
        this.setVisible(true);
    }
}
