/*
 * Callbacks the network code reaches through MemSharedObject.parserHandler for text output,
 * errors, echo state, caret placement and disconnection.
 */
package org.welvalor.client.alcyone.net;

import javax.swing.text.SimpleAttributeSet;

public interface ParserHandler {

    public void append(String text);

    public void append(String text, SimpleAttributeSet SAS);

    public void setSimpleAttributeSet(SimpleAttributeSet SAS);

    public void error(String string);

    public void echo(String mex);

    /**
     * TelnetSubneg passes false after a server WILL or DO ECHO, and true after WONT or DONT ECHO.
     */
    public void setEcho(boolean value);

    public void setCaretAtEnd();

    public void notifyDisconnection();

    public boolean getEcho();

}
