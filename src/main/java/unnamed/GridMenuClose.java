package unnamed;

/**
 * What runs when the popup grid is closed without a choice.
 */
public final class GridMenuClose {
    /**
     * Static, so only one close action is held; setting it replaces the previous one.
     */
    public static Action onClose;
}
