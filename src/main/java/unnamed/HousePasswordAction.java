package unnamed;

import main.AppCanvas;
import main.GameMidlet;

/**
 * Sends the password typed in the input box: the owner's locks (or, empty, opens) the house; a
 * visitor's opens the locked house, whose contents are the reply.
 */
final class HousePasswordAction implements Action {
    private final int ownerId;

    HousePasswordAction(int ownerId) {
        this.ownerId = ownerId;
    }

    public final void perform() {
        // The box is read at send time; an empty text is sent as it is.
        GameRequests.getInstance().sendHousePassword(ownerId, AppCanvas.inputDialog.textField.getText());
        // Only a visitor waits for a reply; the owner's lock shows no progress.
        if (ownerId != GameMidlet.player.id) {
            AppCanvas.showProgress("Mohon Tunggu");
        }
    }
}
