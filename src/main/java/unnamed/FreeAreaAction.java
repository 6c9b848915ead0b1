package unnamed;

import main.AppCanvas;

final class FreeAreaAction implements Action {
    /**
     * The menu is hidden and the visit position refreshed before the warp is asked for.
     */
    public void perform() {
        AppCanvas.hideMenu();
        VisitMenuScreen.getInstance().refreshPosition();
        WorldRequests.getInstance().warp(20, -1);
    }
}
