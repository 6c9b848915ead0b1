package unnamed;

/**
 * "Mulai" of the table's owner: starts the game when the other players are ready.
 */
final class StartAction implements Action {
    StartAction(MatchScreen screen) {
    }

    public final void perform() {
        // Works on the current match screen. The constructor argument is not kept.
        MatchScreen.tryBeginMatch();
    }
}
