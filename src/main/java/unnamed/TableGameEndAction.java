/*
 * Returns the table to the lobby after a game. Positions are refreshed and reset first; then the
 * game flag, turn player and state are cleared.
 */
package unnamed;

final class TableGameEndAction implements Action {
    private MatchScreen game;

    TableGameEndAction(MatchScreen screen) {
        game = screen;
    }

    public final void perform() {
        game.refreshLayout();
        game.resetTable();
        MatchScreen.inGame = false;
        game.turnPlayerId = -1;
        MatchScreen.state = 0;
    }
}
