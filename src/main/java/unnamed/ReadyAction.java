package unnamed;

/**
 * "Siap" / "Belum Siap" of a player who does not own the table: toggles the player's ready flag.
 */
final class ReadyAction implements Action {
    /**
     * The screen is not kept; perform always uses MatchScreen.instance.
     */
    ReadyAction(MatchScreen screen) {
    }

    public final void perform() {
        // The screen on show, which may be another table screen than the one that built this.
        MatchScreen.instance.toggleReady();
    }
}
