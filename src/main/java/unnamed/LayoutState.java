package unnamed;

/**
 * Set when a new map asks the canvas to lay its screens out again.
 */
public final class LayoutState {
    /**
     * This is static, so it is one flag for the whole app rather than one per screen.
     */
    public static boolean dirty;
}
