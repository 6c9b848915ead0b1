/*
 * Opens a password prompt. For a house, the dialog's confirm goes to HousePasswordAction with the
 * local player's id. Otherwise the match screen's own prompt is used.
 */
package unnamed;

import main.AppCanvas;
import main.GameMidlet;

final class PasswordAction implements Action {
    private MenuAction settingsMenu;
    /** Set instead of settingsMenu when the owner locks the house. */
    private HouseEditor house;

    PasswordAction(MenuAction outer) {
        settingsMenu = outer;
    }

    PasswordAction(HouseEditor house) {
        this.house = house;
    }

    public final void perform() {
        if (house != null) {
            AppCanvas.inputDialog.show("Masukkan Sandi", new HousePasswordAction(GameMidlet.player.id), 3);
            AppCanvas.activeInput = AppCanvas.inputDialog;
            return;
        }
        // settingsMenu is set only by the MenuAction constructor.
        settingsMenu.matchScreen.askPassword();
    }
}
