package unnamed;

/**
 * Set once a map has been shown full screen.
 */
public final class FullScreenState {
    /**
     * A static boolean, so it starts false and nothing in this class sets it back.
     */
    public static boolean enabled;
}
