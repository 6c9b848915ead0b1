package unnamed;

import main.AppCanvas;

final class TeleportHousingAction implements Action {
    public void perform() {
        // Closes the menu first, then asks for screen 11, the houses.
        AppCanvas.hideMenu();
        TownRequests.getInstance().changeScreen(11);
    }
}
