package unnamed;

import main.AppCanvas;

final class BuildFarmAction implements Action {
    public void perform() {
        AppCanvas.hideMenu();
        TownRequests.getInstance().changeScreen(10);
    }
}
