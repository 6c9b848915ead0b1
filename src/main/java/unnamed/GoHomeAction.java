package unnamed;

import main.AppCanvas;
import main.GameMidlet;

/**
 * "Pulang ke Rumah": into the player's own house.
 */
final class GoHomeAction implements Action {
    /**
     * The editor is not kept; the request needs only the player's own id.
     */
    GoHomeAction(HouseEditor editor) {
    }

    public final void perform() {
        GameRequests.getInstance().sendHouseVisit(GameMidlet.player.id);
        AppCanvas.showProgress("Mohon Tunggu");
    }
}
