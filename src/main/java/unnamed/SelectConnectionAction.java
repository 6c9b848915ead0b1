/*
 * When loadState[0] is -1, stores 2 and this connection id in loadState; otherwise reports that
 * another connection is in progress.
 */
package unnamed;

import main.AppCanvas;

final class SelectConnectionAction implements Action {
    private final int connection;

    SelectConnectionAction(VisitMenuScreen menu, int connectionId) {
        this.connection = connectionId;
    }

    public final void perform() {
        if (ResourceLocator.loadState[0] == -1) {
            ResourceLocator.loadState[0] = 2;
            ResourceLocator.loadState[1] = this.connection;
            return;
        }
        AppCanvas.showMessage("Koneksi lain sedang berlangsung.");
    }
}
