package org.welvalor.client.alcyone.gui;

import javax.swing.text.SimpleAttributeSet;

import org.welvalor.client.alcyone.net.ParserHandler;
import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Implementazione della classe ParserHandler.
 * Ogni azione specificata dalle classi ParserHandler_* viene eseguita tutta
 * all'interno di questa classe.
 *
 */
public class ParserHandler_Impl implements ParserHandler {
    /**
     * Puntatore alla form principale per avere accesso agli elementi di Alcyone
     */
    private frmMain form;

    /**
     * Costruttore della classe
     * @param form Puntatore alla form principale
     */
    public ParserHandler_Impl(frmMain form) {
        // Every callback reads fields of this form, so it must be built before any parser event
        // arrives.
        this.form = form;
    }

    /**
     * @see org.welvalor.client.alcyone.net.ParserHandler#append(java.lang.String)
     */
    public void append(String what) {
        form.mudPanel.append(what);
    }

    /**
     * @see org.welvalor.client.alcyone.net.ParserHandler#append(java.lang.String, javax.swing.text.SimpleAttributeSet)
     */
    public void append(String what, SimpleAttributeSet attributes) {
        form.mudPanel.append(what, attributes);
    }

    /**
     * @see org.welvalor.client.alcyone.net.ParserHandler#setSimpleAttributeSet(javax.swing.text.SimpleAttributeSet)
     */
    public void setSimpleAttributeSet(SimpleAttributeSet what) {
        // Sets the attributes that later calls to append(String) without attributes will use.
        form.mudPanel.setSimpleAttributeSet(what);
    }

    /**
     * @see org.welvalor.client.alcyone.net.ParserHandler#error(java.lang.String)
     */
    public void error(String what) {
        form.mudPanel.error(what);
    }

    /**
     * @see org.welvalor.client.alcyone.net.ParserHandler#echo(java.lang.String)
     */
    public void echo(String what) {
        form.mudPanel.echo(what);
    }

    /**
     * @see org.welvalor.client.alcyone.net.ParserHandler#setEcho(boolean)
     */
    public void setEcho(boolean echo) {
        // Switching echo off masks the input field with '*'; switching it on shows typed text
        // again.
        form.mudText.setEcho(echo);
    }

    /**
     * @see org.welvalor.client.alcyone.net.ParserHandler#setCaretAtEnd()
     */
    public void setCaretAtEnd() {
        form.mudPanel.setCaretAtEnd();
    }

    /**
     * @see org.welvalor.client.alcyone.net.ParserHandler#notifyDisconnection()
     */
    public void notifyDisconnection() {
        // The menu label goes back to "Connetti" so the next click on it starts a new connection.
        MemSharedObject.mudConnection.disconnect();
        // Kept in step with the connection state that the menu listener acts on.
        form.jmFileConnect.setText("Connetti");
    }

    /**
     * @see org.welvalor.client.alcyone.net.ParserHandler#getEcho()
     */
    public boolean getEcho(){
        return form.mudText.getEcho();
    }
}
