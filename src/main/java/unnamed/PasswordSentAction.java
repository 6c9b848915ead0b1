/*
 * Callback for a sent password request message; it shows a sent notice.
 */
package unnamed;

import main.AppCanvas;

final class PasswordSentAction implements Action {
    PasswordSentAction(SendPasswordAction sendPasswordAction) {
    }
	//gửi sin thành công
    public final void perform() {
        AppCanvas.showMessage("Pesan Terkirim.");
    }
}
