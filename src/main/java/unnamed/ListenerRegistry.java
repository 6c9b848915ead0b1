package unnamed;

/**
 * Hands the data the server pushes to every Listener of GameLogic.listeners, and keeps the screen
 * that last received data with it.
 */
public final class ListenerRegistry {
    private static ListenerRegistry instance;
    /** The screen the data was last shown on. */
    public Scale screen;
    /** The data last dispatched. */
    public int[] data;

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    /**
     * The data is kept even when there are no listeners to call.
     */
    public void dispatchData(int[] data) {
        this.data = data;
        // The null check is in the loop test, so a missing list means no calls.
        for (int i = 0; GameLogic.listeners != null && i < GameLogic.listeners.size(); i++) {
            ((Listener) GameLogic.listeners.elementAt(i)).onData(data);
        }
    }

    /**
     * This only remembers the screen; it does not add it as a listener.
     */
    public void register(Scale screen) {
        this.screen = screen;
    }
}
