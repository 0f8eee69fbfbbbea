package org.welvalor.client.alcyone.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.welvalor.client.alcyone.utility.MemSharedObject;

/**
 * Riceve dal socket caratteri nel buffer e li invia al parser.
 */
class ConnectionReceiver extends Thread {

    /**
     * Each read returns at most this many bytes, so a long server line can arrive split across
     * several parse calls.
     */
    private final int MAX_BUFFER = 1024;    // Fissa la dimensione del buffer
    private Connection conn;
    private TelnetSubneg telnet;
    private InputStream reader;
    private byte[] buffer;

    public ConnectionReceiver(Connection conn, TelnetSubneg telnet) {
        this.conn = conn;
        this.telnet = telnet;
    }

    @Override
    public void run() {
        int count = 0;
        boolean firstLogin = true;
        try {
            reader = new BufferedInputStream(conn.reader());
            buffer = new byte[MAX_BUFFER];
            while (true) {
                // Blocks until at least one byte arrives; returns -1 only at end of stream.
                count = reader.read(buffer, 0, buffer.length);
                if (count == -1) {
                    // End of stream is turned into an exception so it reaches the catch below with
                    // count still -1.
                    throw new IOException();
                }
                telnet.parse(buffer, count);
                // Auto-login runs once, after the server's first chunk is parsed, and only when
                // both name and password are set.
                if (firstLogin) {
                    if (MemSharedObject.appPref.getProperty("AutoLoginUserName") != null &&
                            MemSharedObject.appPref.getProperty("AutoLoginPassword") != null) {
                        conn.write((MemSharedObject.appPref.getProperty("AutoLoginUserName") + "\n").getBytes());
                        conn.write((MemSharedObject.appPref.getProperty("AutoLoginPassword") + "\n").getBytes());
                    }
                    firstLogin = false;
                }
            }
        } catch (IOException e) {
            // A count of -1 (the server closed the connection) or a socket closed by disconnect()
            // is reported as a disconnection, not as an error.
            if (count == -1 || conn.isClosed()) {
                MemSharedObject.parserHandler.notifyDisconnection();
            } else {
                MemSharedObject.parserHandler.error("Non posso leggere dal socket!\n" + e.toString());
                e.printStackTrace();
            }
            return;
        }
    }
}
