package unnamed;

import main.AppCanvas;

final class TeleportFarmAction implements Action {
    public void perform() {
        // Closes the menu first, then asks for screen 10, the farm.
        AppCanvas.hideMenu();
        TownRequests.getInstance().changeScreen(10);
    }
}
