/*
 * Sends the dialog's current text as the current table's password, then shows a "Masukkan Sandi"
 * message.
 */
package unnamed;

import main.AppCanvas;

final class PasswordConfirmAction implements Action {
    PasswordConfirmAction(MatchScreen outer) {
    }

    public final void perform() {
        TownRequests.getInstance().sendPassword(MatchScreen.roomId, MatchScreen.tableId, AppCanvas.inputDialog.textField.getText());
        AppCanvas.showMessage("Masukkan Sandi");
    }
}
