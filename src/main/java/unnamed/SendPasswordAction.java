/*
 * Reads the account name from the shared input dialog and sends a new-password request by SMS,
 * with callbacks for success and failure.
 */
package unnamed;

import main.AppCanvas;
import main.GameMidlet;

final class SendPasswordAction implements Action {
    SendPasswordAction(AccountNameAction accountNameAction) {
    }

    //gửi mật khẩu qua sin
    public final void perform() {
        String accountName;
        // An empty account name sends nothing.
        if (!(accountName = AppCanvas.inputDialog.textField.getText()).equals("")) {
            GameMidlet.sendSms("AVATAR NEW_PASSWORD " + accountName, "sms://5555", new PasswordSentAction(this), new PasswordFailedAction(this));
        }
    }
}
