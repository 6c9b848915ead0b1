/*
 * Only while the scene from SceneManager is the current screen does it call hideLoading and
 * request screen 8; otherwise it does nothing.
 */
package unnamed;

import main.AppCanvas;

final class ReturnToHomeAction implements Action {
    ReturnToHomeAction(VisitMenuScreen visitmenuscreen) {
    }

    public final void perform() {
        if (AppCanvas.currentScreen == SceneManager.getScene()) {
            AppCanvas.hideLoading();
            TownRequests.getInstance().changeScreen(8);
        }
    }
}
