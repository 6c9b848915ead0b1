package unnamed;

import main.GameMidlet;
import main.AppCanvas;

final class LogoutAction implements Action {
    public final void perform() {
        GameMidlet.screenId = 8;
        PlayerSession.getInstance().currentUser = null;
        Network.getInstance().clear();
        AccountScreen.getInstance().onEnter();
        AppCanvas.menu.visible = false;
        AppCanvas.floatingTexts.removeAllElements();
        MessageCenterScreen.getInstance().log.clear();
		GameData.reset();
    }
}
