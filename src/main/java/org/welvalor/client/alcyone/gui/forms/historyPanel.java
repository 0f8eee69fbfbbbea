package org.welvalor.client.alcyone.gui.forms;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * JPanel per la history
 *
 */
class historyPanel extends JPanel {
    /**
     * La istanza della Jlabel in alto
     */
    private JLabel lblDescription;

    /**
     * La istanza della Jlabel che contiene le descrizione della dimensione history.
     */
    private JLabel lblHistorySize;
        
    /**
     * Il campo per modificare la dimensione della history
     */
    private JTextField txtHistorySize;
    
    /**
     * Costruttore della classe.
     * Inizializza tutte le variabili e posiziona correttamente
     * gli oggetti all'interno della JPanel.
     */
    public historyPanel(){
        //creo la label per la visualizzazione del dati all'utente
        this.lblDescription = new JLabel("Inserite i dati del vostro account per effettuare l'autologin:");
        this.lblDescription.setBounds(5,5,380,20);
        //creo la label per la dimensione della history
        this.lblHistorySize = new JLabel("Dimensione della history: ");
        this.lblHistorySize.setBounds(5,60,90,20);
        //creo il textfield per la dimensione della history
        this.txtHistorySize = new JTextField();
        this.txtHistorySize.setBounds(115,60,200,20);
        // With no stored value the field shows 20, but nothing is stored until the field loses
        // focus.
        if (MemSharedObject.appPref.getProperty("CommandHistorySize")==null){
            this.txtHistorySize.setText("20");
        } else {
            this.txtHistorySize.setText(MemSharedObject.appPref.getProperty("CommandHistorySize"));
        }
        
        //assegno i listener agli oggetti
        this.txtHistorySize.addFocusListener (new FocusListener(){
            public void focusGained (FocusEvent e) {}
            public void focusLost (FocusEvent e) {
                // Only non-blank text that parses as an int is stored; its range is not checked.
                String amount=historyPanel.this.txtHistorySize.getText().trim();
                //faccio dei controlli sulla quantità
                if (amount.equals("")){
                    // A blank value is refused and the stored size is left unchanged.
                    JOptionPane.showMessageDialog(null,"La quantità non può essere nulla!","Errore...",JOptionPane.ERROR_MESSAGE);
                } else {
                    try{
                        Integer.parseInt(amount);
                        MemSharedObject.appPref.setProperty("CommandHistorySize", amount);
                    } catch(NumberFormatException nfe) {
                        JOptionPane.showMessageDialog(null,"Il valore inserito non è un numero. Verrà utilizzato il valore predefinito!","Errore...",JOptionPane.ERROR_MESSAGE);
                        // A non-numeric entry puts 20 back in the field but does not change the
                        // stored preference.
                        historyPanel.this.txtHistorySize.setText("20");
                        amount="20";
                    }
                    
                }
            }
        });
        
        //metto la posizione assoluta al pannello delle preferenze
        this.setLayout(null);
        
        //associo le istanze agli oggetti
        this.add(this.lblDescription);
        this.add(this.lblHistorySize);
        this.add(this.txtHistorySize);
        //rendo visibile il JPanel
        this.setVisible(true);
    }
}
