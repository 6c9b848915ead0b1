package unnamed;

/**
 * The two-player game's practice rooms (61 with sub 1): the same table and game as
 * DefaultMatchScreen, under their own title.
 */
public final class PracticeScreen extends DefaultMatchScreen {
    public static PracticeScreen instance;

    /**
     * Adds nothing, so all state and behaviour come from DefaultMatchScreen.
     */
    public PracticeScreen() {
    }
}
