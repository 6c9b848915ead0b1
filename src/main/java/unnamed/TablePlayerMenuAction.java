/*
 * Opens the player menu on the screen it was built with.
 */
package unnamed;

final class TablePlayerMenuAction implements Action {
    private MatchScreen game;

    TablePlayerMenuAction(MatchScreen screen) {
        game = screen;
    }

    public final void perform() {
        game.showPlayerMenu();
    }
}
