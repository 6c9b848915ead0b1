/*
 * Opens the update check page, sending the fixed version 2.5.0 and the current provider number as
 * parameters.
 */
package unnamed;

import main.GameMidlet;

final class UpdateCheckAction implements Action {
    UpdateCheckAction(AccountScreen accountScreen) {
    }

    //kiểm tra phiên bản 
    public final void perform() {
        GameMidlet.openUrl("http://wap.game.example?info=checkupdate&game=8&version=2.5.0&provider=" + GameMidlet.provider);
    }
}
