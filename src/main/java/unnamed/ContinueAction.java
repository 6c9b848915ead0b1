package unnamed;

/**
 * "Lanjutkan": the player goes on without a move (passes the turn of the card game).
 */
final class ContinueAction implements Action {
    /**
     * Built by a table screen, but it keeps no reference to it.
     */
    ContinueAction(MatchScreen screen) {
    }

    public final void perform() {
        // The screen on show, which may be another table screen than the one that built this.
        MatchScreen.instance.proceed();
    }
}
