package unnamed;

/**
 * The connection status screen; the footer shows the network status on it.
 */
public final class StatusScreen extends BaseScreen {
    public static StatusScreen instance;

    /**
     * Empty, so nothing on this screen changes per frame.
     */
    public final void update() {
    }
}
