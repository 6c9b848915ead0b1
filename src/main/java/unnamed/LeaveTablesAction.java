package unnamed;

import main.AppCanvas;

/**
 * "Keluar" on the room list: the town's dispatcher takes the packets again and the player goes
 * back to the town (screen 9).
 */
final class LeaveTablesAction implements Action {
    public final void perform() {
        // The session takes the packets back before the screen change is asked for, so the answer
        // no longer reaches the room list.
        PlayerSession.getInstance().listener = PlayerSession.getInstance();
        AppCanvas.showProgress("Mohon Tunggu");
        TownRequests.getInstance().changeScreen(9);
    }
}
