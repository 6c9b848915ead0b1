package unnamed;

import main.AppCanvas;

/**
 * "Pilih" on the friends of the district: visits the chosen friend's house.
 */
final class PickFriendAction implements Action {
    PickFriendAction(HouseEditor editor) {
    }

    public final void perform() {
        // Takes the friend selected in ContactRegistry when pressed, not when built.
        Farm friend = ContactRegistry.getInstance().selected();
        GameRequests.getInstance().sendHouseVisit(friend.id);
        AppCanvas.showProgress("Mohon Tunggu");
    }
}
