package unnamed;

import main.AppCanvas;

final class AccountNameAction implements Action {
    AccountNameAction(AccountScreen accountScreen) {
    }

    //yêu cầu thay mật khẩu qua sin
    public final void perform() {
        // Makes the prompt the active input, which also hides the login panel, since paintOverlay
        // draws it only while activeInput is null.
        AppCanvas.inputDialog.show("Nama Akun", new SendPasswordAction(this), 3);
        AppCanvas.activeInput = AppCanvas.inputDialog;
    }
}
