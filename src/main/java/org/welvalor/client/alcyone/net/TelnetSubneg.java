package org.welvalor.client.alcyone.net;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Controlla e inizializza le sotto opzioni telnet inviate dal server MUD.
 * Richiama ANSIParser per i colori.
 */
class TelnetSubneg {

    /*
     * Descrizione protocollo TELNET (Protocol Reference)
     * IAC = Interpret As Command
     * AO  = Abort Output
     * BRK = Break
     * WILL <opzione>, il mittente vuole attivare un'opzione.
     * DO   <opzione>, il mittente chiede al destinatario di attivare l'opzione.
     * WON'T <opzione>, il mittente rifiuta o disattiva l'opzione <opzione>.
     * DON'T <opzione>, il mittente chiede al destinatario di disattivare l'opzione.
     */
    private static final byte WILL = (byte) 251; // IAC WILL
    private static final byte WONT = (byte) 252; // IAC WON'T
    private static final byte DO = (byte) 253; // IAC DO
    private static final byte DONT = (byte) 254; // IAC DON'T
    private static final byte IAC = (byte) 255; // IAC
    private static final byte TELOPT_ECHO = (byte) 1;  // Echo opzione
    private static final byte ESC = (byte) 27; // Escape
    private static final byte TELOPT_MXP = (byte) 91; // Mud Extension Protocol
    private static final byte TELOPT_MSP = (byte) 90; // Mud Sound Protocol
    private static final byte TELOPT_MCCP1 = (byte) 85; // Mud Client Compression Protocol 1
    private static final byte TELOPT_MCCP2 = (byte) 86; // Mud Client Compression Protocol 2
    /**
     * The states persist in telnet_state between parse calls, so a command or escape sequence
     * split across two reads resumes where it stopped.
     */
    protected static final byte TELNET_STATE_EPT = (byte) 0;
    private static final byte TELNET_STATE_ANS = (byte) 1;
    private static final byte TELNET_STATE_IAC = (byte) 2;
    private static final byte TELNET_STATE_WIL = (byte) 3;
    private static final byte TELNET_STATE_WON = (byte) 4;
    private static final byte TELNET_STATE_DO = (byte) 5;
    private static final byte TELNET_STATE_DON = (byte) 6;

    private Connection conn;
    private ANSIParser ansi;
    private StringBuffer line;
    protected byte telnet_state;

    /**
     * Costruttore della classe
     * @param conn Riferimento alla connessione utilizzata
     */
    public TelnetSubneg(Connection conn) {
        this.conn = conn;
        ansi = new ANSIParser(conn, this);
        line = new StringBuffer();
        telnet_state = TELNET_STATE_EPT;
    }

    /**
     * Cerca sequenze Telnet e al termine le invia a ANSIParser per identificare i colori
     * @param tmpBuf Contiene la riga ricevuta dal server MUD
     * @param count  Numero di caratteri in tmpBuf
     * @return Posizione del puntatore nella riga
     */
    public int parse(byte[] tmpBuf, int count) {
        // Returns the index where scanning stopped, never less than count.
        int i;
        for (i = 0; i < count; i++) {
            switch (telnet_state) {
                case TELNET_STATE_EPT:
                    // The byte constants are cast to byte, so the signed values in tmpBuf match
                    // them directly.
                    switch (tmpBuf[i]) {
                        case IAC: // inizio codice telnet
                            telnet_state = TELNET_STATE_IAC;
                            break;
                        case ESC: // sequenza ANSI
                            telnet_state = TELNET_STATE_ANS;
                            // Pending text is flushed before the escape sequence so text and
                            // colour changes reach the handler in order.
                            MemSharedObject.parserHandler.append(line.toString());
                            line.delete(0, line.length());
                            // Scanning resumes after the returned index, because the loop
                            // increments i.
                            i = ansi.parse(tmpBuf, i, count);
                            break;
                        default:
                            line.append((char) (tmpBuf[i] & 0xFF)); // byte senza segno: ISO-8859-1
                            break;
                    }
                    break;
                case TELNET_STATE_ANS:
                    // Continues an escape sequence that began in an earlier chunk.
                    i = ansi.parse(tmpBuf, i, count);
                    break;
                case TELNET_STATE_IAC:
                    // Only the four negotiation verbs are recognised here.
                    switch (tmpBuf[i]) {
                        case WILL:
                            telnet_state = TELNET_STATE_WIL;
                            break;
                        case WONT:
                            telnet_state = TELNET_STATE_WON;
                            break;
                        case DO:
                            telnet_state = TELNET_STATE_DO;
                            break;
                        case DONT:
                            telnet_state = TELNET_STATE_DON;
                            break;
                        default: // altri comandi (GA, SB, IAC IAC...): li ignoro e torno al testo
                            telnet_state = TELNET_STATE_EPT;
                            break;
                    }
                    break;
                // Every negotiation branch returns to EPT, so each one consumes exactly three
                // bytes: IAC, verb and option.
                case TELNET_STATE_WIL:
                    switch (tmpBuf[i]) {
                        // If the server echoes input, local echo is turned off so typed text is
                        // not shown twice.
                        case TELOPT_ECHO: // disattivo l'echo se il server lo vuole attivare.
                            sendTelnetControl(DO, TELOPT_ECHO);
                            MemSharedObject.parserHandler.setEcho(false);
                            telnet_state = TELNET_STATE_EPT;
                            break;
                        // ECHO is the only option accepted; any other option the server offers is
                        // refused.
                        default: // Default: rifiuto l'opzione con DON'T.
                            sendTelnetControl(DONT, tmpBuf[i]);
                            telnet_state = TELNET_STATE_EPT;
                            break;
                    }
                    break;
                case TELNET_STATE_WON:
                    switch (tmpBuf[i]) {
                        case TELOPT_ECHO: // attivo l'echo se il server lo vuole disattivare.
                            // Acknowledging with DONT turns local echo back on, so input stays
                            // visible.
                            sendTelnetControl(DONT, TELOPT_ECHO);
                            MemSharedObject.parserHandler.setEcho(true);
                            telnet_state = TELNET_STATE_EPT;
                            break;
                        default:
                            sendTelnetControl(DONT, tmpBuf[i]);
                            telnet_state = TELNET_STATE_EPT;
                            break;
                    }
                    break;
                case TELNET_STATE_DO:
                    switch (tmpBuf[i]) {
                        // The reply is WILL, yet local echo is switched off.
                        case TELOPT_ECHO:  // disattivo l'echo locale se il server vuole che io lo attivi.
                            sendTelnetControl(WILL, TELOPT_ECHO);
                            MemSharedObject.parserHandler.setEcho(false);
                            telnet_state = TELNET_STATE_EPT;
                            break;
                        default:
                            // Any other option the server asks the client to enable is declined
                            // with WONT.
                            sendTelnetControl(WONT, tmpBuf[i]);
                            telnet_state = TELNET_STATE_EPT;
                            break;
                    }
                    break;
                case TELNET_STATE_DON:
                    switch (tmpBuf[i]) {
                        case TELOPT_ECHO: // riattivo l'echo locale se il server chiede di disattivarlo.
                            sendTelnetControl(WONT, TELOPT_ECHO);
                            MemSharedObject.parserHandler.setEcho(true);
                            telnet_state = TELNET_STATE_EPT;
                            break;
                        default:
                            sendTelnetControl(WONT, tmpBuf[i]);
                            telnet_state = TELNET_STATE_EPT;
                            break;
                    }
                    break;
            }
        }
        // Text left at the end of the chunk is sent now, so one server line may reach the handler
        // in several pieces.
        if (line.length() > 0) {
            MemSharedObject.parserHandler.append(line.toString());
            line.delete(0, line.length());
        }

        // The caret moves once per chunk, not after each append.
        MemSharedObject.parserHandler.setCaretAtEnd();
        return i;
    }

    /**
     * Invia al server i comandi telnet.
     * Esempio: il client manda una richiesta di attivazione echo con DO <opzione ECHO> con IAC i tre byte 
     * saranno: FF FD 01 che sono rispettivamente il comando (IAC), azione (DO) e opzione (TELOPT_ECHO).
     * @param telnet_command Comando telnet in byte
     * @param telnet_option Opzione del comando telnet in byte
     */
    private void sendTelnetControl(byte telnet_command, byte telnet_option) {
        byte[] control = new byte[3];
        control[0] = IAC;
        control[1] = telnet_command;
        control[2] = telnet_option;
        // Write errors are reported, not thrown, so the rest of the chunk is still parsed.
        try {
            conn.write(control);
        } catch (Exception e) {
            MemSharedObject.parserHandler.error("Non posso inviare i dati tramite il socket!!!\n" + e);
        }
    }
}
