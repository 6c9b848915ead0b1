package unnamed;

/**
 * "Keluar" at a table: leaves it, after a warning when a game is running.
 */
final class RequestQuitAction implements Action {
    /**
     * The screen is not kept; perform always uses MatchScreen.instance.
     */
    RequestQuitAction(MatchScreen screen) {
    }

    public final void perform() {
        // The screen on show, which may be another table screen than the one that built this.
        MatchScreen.instance.requestQuit();
    }
}
