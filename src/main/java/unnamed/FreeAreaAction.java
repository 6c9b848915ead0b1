package unnamed;

import main.AppCanvas;

final class FreeAreaAction implements Action {
    public void perform() {
        AppCanvas.hideMenu();
        VisitMenuScreen.getInstance().refreshPosition();
        EmoteSender.getInstance().sendAction(20, -1);
    }
}
