package org.welvalor.client.alcyone.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * Interfaccia agli strati inferiori della pila di protocollo (TCP e IP).
 * Questa è una classe "stupida", che si limita a incapsulare il socket.
 */
class Connection {
	private Socket sock;
	private String host;
	private int port;
  
	/**
	 * Costruttore che si connette a host su port usando TCP.
	 * @param host Host al quale connettersi via TCP
	 * @param port Porta della connessione
	 * @throws IOException Eccezione di connessione, il socket dà errore
	 */
	public Connection(String host, int port) throws IOException {
		this.host = host;
		this.port = port;
	    // Lookup and connect happen here, so an unknown host or a refused connection throws
	    // IOException before the object exists.
	    this.sock = new Socket(InetAddress.getByName(this.host), this.port);
	}
  
	/**
	 * Metodo per controllare se il socket su cui lavoriamo è chiuso
	 * @return true o false a seconda che sia chiuso o aperto
	 */
	protected boolean isClosed() {
		return this.sock.isClosed();
	}
  
	/**
	 * Ritorna l'host al quale si è connesso
	 * @return host al quale si è connesso
	 */
	protected String getHost() {
		return this.host;
	}
  
	/**
	 * Porta utilizzata in connessione
	 * @return porta della connessione
	 */
	protected int getPort() {
		return this.port;
	}
  
	/**
	 * Get di un InputStream da usare in lettura dal socket
	 * @return InputStream per la lettura da socket, null se il socket e' chiuso
	 * @throws IOException in caso di errore del socket
	 */
	protected InputStream reader() throws IOException {
		// This returns null once the socket is closed, so callers must check for it.
		if (this.isClosed()) return null;
    
		return this.sock.getInputStream(); 
	}
	
	/**
	 * Scrive un array di byte sul socket; non fa nulla se il socket e' chiuso
	 * @param buf dati da scrivere sul socket
	 * @throws IOException in caso di errore del socket
	 */
	protected void write(byte[] buf) throws IOException {
		if (this.isClosed()) return;
    
		// Each write is flushed at once, so a command reaches the server without waiting for later
		// ones.
		this.sock.getOutputStream().write(buf);
		this.sock.getOutputStream().flush();
	}
  
	/**
	 * Chiude la connessione
	 * @throws IOException in caso di errore del socket
	 */
	protected void close() throws IOException {
		// Closing the socket also closes its streams. A thread blocked reading them gets a
		// SocketException.
		this.sock.close();
	}
}
