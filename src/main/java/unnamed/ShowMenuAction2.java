package unnamed;

/**
 * Opens the player menu of the screen given at construction.
 */
final class ShowMenuAction2 implements Action {
    private MatchScreen game;

    ShowMenuAction2(MatchScreen screen) {
        game = screen;
    }

    public final void perform() {
        game.showPlayerMenu();
    }
}
