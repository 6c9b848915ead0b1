package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import main.AppCanvas;
import main.GameMidlet;

/**
 * The connection to the game server: it sends packets and a reader thread hands each one that
 * arrives to PlayerSession's listener. The server is the one picked in CityScreen for the login,
 * or the first of the city picked with "Pilih" on the login screen before that.
 */
public final class NetworkClient extends RequestBase implements Runnable {
    /** Request and reply types of the account; the other parts keep theirs in their senders. */
    public static final byte LOGIN = 1;
    public static final byte CREATE = 2;
    public static final byte HOTLINE = 5;
    public static final byte REGISTER = -30;

    private static NetworkClient instance;
    private StreamConnection connection;
    private DataInputStream in;
    private DataOutputStream out;
    private String address;
    private int sessionId;

    public static NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns "host:port" from GameMidlet's tables. It returns null when either index is out of
     * range, and connect then returns false.
     */
    private static String serverOf(int city, int server) {
        if (city < 0 || city >= GameMidlet.cityHosts.length || server < 0 || server >= GameMidlet.cityHosts[city].length) {
            return null;
        }
        return GameMidlet.cityHosts[city][server] + ":" + GameMidlet.cityPorts[city][server];
    }

    /** Connects to address unless already there; false when it can't. */
    private synchronized boolean connect(String address) {
        if (address == null) {
            return false;
        }
        // The same address while still open keeps the connection and its reader thread.
        if (connection != null && address.equals(this.address)) {
            return true;
        }
        // Drops any other connection first. Its reader thread sees in change and ends without a
        // message.
        close();
        try {
            connection = (StreamConnection) Connector.open("socket://" + address);
            out = connection.openDataOutputStream();
            in = connection.openDataInputStream();
            // The address is kept only once both streams are open. A failed open leaves it null,
            // so the next call tries again.
            this.address = address;
            Network.getInstance().setOnline(true, "Online: " + address);
            // One reader thread per connection. It stops once in no longer holds the stream it
            // started with.
            new Thread(this).start();
            return true;
        } catch (Exception e) {
            // Also clears a half-opened connection and sets the status back to offline.
            close();
            return false;
        }
    }

    public synchronized void close() {
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (IOException e) {
        }
        connection = null;
        in = null;
        out = null;
        address = null;
        Network.getInstance().setOnline(false, "");
    }

    /** Sends p, connecting to the login screen's city first when there is no connection. */
    public synchronized void send(Packet p) {
        // Outside a login, this connects to server 0 of the city selected on the login screen.
        if (connection == null && !connect(serverOf(AccountScreen.getInstance().selectedIndex, 0))) {
            AppCanvas.showMessage("Tidak dapat terhubung ke server.");
            return;
        }
        try {
            p.write(out);
        } catch (IOException e) {
            close();
            AppCanvas.showMessage("Koneksi terputus.");
        }
    }

    /** Connects to the server picked in CityScreen and logs in. */
    public void login(String user, String password, String version) {
        CityScreen cities = CityScreen.getInstance();
        // selectedIndex is one past the server index. For example, 1 picks server 0, and 0 gives
        // -1, so there is no connection.
        if (!connect(serverOf(cities.currentIndex, cities.selectedIndex - 1))) {
            AppCanvas.showMessage("Tidak dapat terhubung ke server.");
            return;
        }
        beginPacket(LOGIN);
        writeString(user);
        writeString(password);
        writeString(version);
        writeInt(sessionId);
        endPacket();
    }

    /** Creates the character: the player's gender and the ids of the items it wears. */
    public void createCharacter() {
        Farm player = GameMidlet.player;
        beginPacket(CREATE);
        writeValue(player.gender);
        writeValue(player.items.size());
        for (int i = 0; i < player.items.size(); i++) {
            // Each item id goes as a short after the count, in the order of player.items.
            writeShortValue(((ItemRef) player.items.elementAt(i)).id);
        }
        endPacket();
    }

    public void run() {
        // Keeps the stream this thread reads. Once close or a new connect replaces in, the loop
        // and the error path end quietly.
        DataInputStream stream = in;
        try {
            while (stream == in) {
                PlayerSession.getInstance().listener.handlePacket(Packet.read(stream));
            }
        } catch (IOException e) {
            // Only the thread of the current connection reports the drop. One already ended by
            // close shows nothing.
            if (stream == in) {
                close();
                AppCanvas.showMessage("Koneksi terputus.");
            }
        }
    }
}
