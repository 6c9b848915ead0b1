package unnamed;

/**
 * Opens the menu of other occupied seats on the given screen.
 */
final class OpponentMenuAction implements Action {
    private MatchScreen game;

    OpponentMenuAction(MatchScreen screen) {
        game = screen;
    }

    public final void perform() {
        game.showOpponentMenu();
    }
}
