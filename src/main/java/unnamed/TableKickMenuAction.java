/*
 * Opens the kick menu on the screen it was built with.
 */
package unnamed;

final class TableKickMenuAction implements Action {
    private MatchScreen game;

    TableKickMenuAction(MatchScreen screen) {
        game = screen;
    }

    public final void perform() {
        game.showKickMenu();
    }
}
