/*
 * Stand-in del server MUD, per provare Alcyone su questa macchina: non e' un gioco vero.
 * Ascolta solo sull'indirizzo di loopback, serve un client alla volta, negozia le opzioni telnet
 * come un piccolo MUD, chiede nome e password (con IAC WILL/WONT ECHO) e poi muove il giocatore
 * su una griglia. Stampa ogni riga e ogni comando telnet ricevuti dal client.
 * Avvio: java stubs/MudServer.java [porta]   (porta 4000 se non indicata)
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

public class MudServer {
    static final int IAC = 255, WILL = 251, WONT = 252, DO = 253, DONT = 254, ECHO = 1;
    static final String[] VERBS = { "WILL", "WONT", "DO", "DONT" };
    // direzione -> spostamento {x, y, z}
    static final Map<String, int[]> DIRECTIONS = Map.of(
            "nord", new int[] { 0, 1, 0 }, "sud", new int[] { 0, -1, 0 },
            "est", new int[] { 1, 0, 0 }, "ovest", new int[] { -1, 0, 0 },
            "nordest", new int[] { 1, 1, 0 }, "nordovest", new int[] { -1, 1, 0 },
            "sudest", new int[] { 1, -1, 0 }, "sudovest", new int[] { -1, -1, 0 },
            "alto", new int[] { 0, 0, 1 }, "basso", new int[] { 0, 0, -1 });

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 4000;
        try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
            System.out.println("MudServer in ascolto su " + server.getLocalSocketAddress());
            while (true) {
                try (Socket client = server.accept()) {
                    System.out.println("connesso: " + client.getRemoteSocketAddress());
                    serve(client.getInputStream(), client.getOutputStream());
                } catch (IOException e) {
                    System.out.println("connessione interrotta: " + e.getMessage());
                }
                System.out.println("disconnesso");
            }
        }
    }

    static void serve(InputStream in, OutputStream out) throws IOException {
        // opzioni che il client deve rifiutare: MCCP2 e TERMINAL-TYPE
        out.write(new byte[] { (byte) IAC, (byte) WILL, 86, (byte) IAC, (byte) DO, 24 });
        send(out, "\u001b[1;33m*** Benvenuto nel MUD di prova ***\u001b[0m\n"
                + "\u001b[0;32mUn piccolo mondo a griglia.\u001b[0m \u001b[1;31mAttento!\u001b[0m\n"
                + "Come ti chiami?\n");
        String name = readLine(in);
        if (name == null) return;
        out.write(new byte[] { (byte) IAC, (byte) WILL, ECHO });
        send(out, "Password:\n");
        if (readLine(in) == null) return;
        out.write(new byte[] { (byte) IAC, (byte) WONT, ECHO });
        send(out, "Benvenuto, " + name + "!\n");
        int[] pos = { 0, 0, 0 };
        for (String cmd = readLine(in); cmd != null; cmd = readLine(in)) {
            int[] step = DIRECTIONS.get(cmd);
            if (step != null) {
                for (int k = 0; k < 3; k++) pos[k] += step[k];
                send(out, "Ti sposti verso " + cmd + ". " + where(pos) + "\n");
            } else if (cmd.equals("guarda")) {
                send(out, where(pos) + " Le uscite vanno in ogni direzione.\n");
            } else if (cmd.equals("esci")) {
                send(out, "Arrivederci, " + name + "!\n");
                return;
            } else if (!cmd.isEmpty()) {
                send(out, "Non conosco il comando '" + cmd + "'.\n");
            }
        }
    }

    static String where(int[] pos) {
        return "Sei nella stanza (" + pos[0] + ", " + pos[1] + ", " + pos[2] + ").";
    }

    static void send(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("US-ASCII"));
        out.flush();
    }

    /**
     * Legge una riga del client; stampa i comandi telnet che incontra e la riga stessa.
     * @return la riga senza fine riga, null a fine stream
     */
    static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b != -1; b = in.read()) {
            if (b == IAC) {
                int verb = in.read(), option = in.read();
                String name = verb >= WILL && verb <= DONT ? VERBS[verb - WILL] : "" + verb;
                System.out.println("client: IAC " + name + " " + option);
            } else if (b == '\n') {
                System.out.println("client: " + line);
                return line.toString();
            } else if (b != '\r') {
                line.append((char) b);
            }
        }
        return null;
    }
}
