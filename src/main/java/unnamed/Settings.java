package unnamed;

/**
 * Display settings of the table screens. layoutMode 0 shows the chat of a running game at the
 * name rows (top for the others, bottom for the local player) instead of over the avatars.
 */
public final class Settings {
    /**
     * Static, so every table screen shares it. It starts at 0.
     */
    public static int layoutMode = 0;
}
