package unnamed;

/**
 * Whether the game is connected to a server, and the status line the footer shows.
 */
public final class Network {
    private static Network instance;
    /**
     * Footer text. setOnline changes it together with online, and close sets it to "".
     */
    public String status = "";
    private boolean online;

    /**
     * Created on first use. There is one per application.
     */
    public static Network getInstance() {
        if (instance == null) {
            instance = new Network();
        }
        return instance;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online, String status) {
        this.online = online;
        this.status = status;
    }

    /** Logs out: closes the connection. */
    public void clear() {
        NetworkClient.getInstance().close();
    }
}
