/*
 * Asks the player to confirm leaving; confirming runs ExitAction, which exits the game from this
 * screen.
 */
package unnamed;

import main.AppCanvas;

final class ExitConfirmAction implements Action {
    ExitConfirmAction(AccountScreen accountScreen) {
    }

    //hỏi tùy chọn thoát
    public final void perform() {
        AppCanvas.showConfirm("Apakah Anda ingin keluar ?", new ExitAction(this));
    }
}
