package unnamed;

import main.AppCanvas;

/**
 * "Tidak": the new floor and wallpaper are not bought; the reply puts the old ones back.
 */
final class ConfirmNoAction implements Action {
    ConfirmNoAction(HouseEditor editor) {
    }

    public final void perform() {
        // -1 refuses to pay; the progress note stays until the reply comes.
        GameRequests.getInstance().sendHousePayment(-1);
        AppCanvas.showProgress("Mohon Tunggu");
    }
}
