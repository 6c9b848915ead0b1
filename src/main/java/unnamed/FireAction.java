package unnamed;

/**
 * "Api": sends the player's move (the chosen cell, or the chosen cards).
 */
final class FireAction implements Action {
    /**
     * The screen argument is not kept.
     */
    FireAction(MatchScreen screen) {
    }

    public final void perform() {
        // The screen on show, which may be another table screen than the one that built this.
        MatchScreen.instance.fire();
    }
}
