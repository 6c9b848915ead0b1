package unnamed;

import main.AppCanvas;

final class BuildHouseAction implements Action {
    public void perform() {
        AppCanvas.hideMenu();
        TownRequests.getInstance().changeScreen(11);
    }
}
