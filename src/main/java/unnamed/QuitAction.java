/*
 * Leaves the table. Local state is reset, then the leave and table-list requests are sent.
 * Two-seat games also get the closing dialog. The camera recentres before the screen is popped.
 */
package unnamed;

import main.AppCanvas;

final class QuitAction implements Action {
    private MatchScreen game;

    QuitAction(MatchScreen screen) {
        game = screen;
    }

    public final void perform() {
        game.resetState();
        RoomRequests.getInstance().sendLeaveTable(MatchScreen.roomId, MatchScreen.tableId);
        RoomRequests.getInstance().requestTables(MatchScreen.roomId);
        if (MatchScreen.maxPlayers == 2) {
            game.showDialog("");
        }
        MatchScreen.centerView();
        AppCanvas.popScreen();
    }
}
