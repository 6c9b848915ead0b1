package unnamed;

import main.GameMidlet;
import main.GameUi;

final class LogoutAction implements Action {
    public final void execute() {
        GameMidlet.gameState = 8;
        PlayerSession.getInstance().currentUser = null;
        SettingsStore.getInstance().clear();
        AccountScreen.getInstance().onEnter();
        GameUi.menuScreen.visible = false;
        GameUi.sprites.removeAllElements();
        ChatLog.log.clear();
		GameData.reset();
    }
}
