package unnamed;

import main.GameUi;

final class ReturnToFarm implements Action {
    public void execute() {
        GameUi.closeMenu();
        VisitMenuScreen.getInstance().refreshPosition();
        EmoteSender.getInstance().sendAction(20, -1);
    }
}
