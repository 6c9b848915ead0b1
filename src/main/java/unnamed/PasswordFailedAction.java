/*
 * Callback for a failed password request message; it shows a could-not-send notice.
 */
package unnamed;

import main.AppCanvas;

final class PasswordFailedAction implements Action {
    PasswordFailedAction(SendPasswordAction sendPasswordAction) {
    }
    //gửi sin thất bại
    public final void perform() {
        AppCanvas.showMessage("Tidak dapat mengirim pesan.");
    }
}
