package unnamed;

import main.AppCanvas;

/**
 * A table kind of the club's main menu (Labels.tabNames): opens its tables (screen 3).
 */
final class OpenModeAction implements Action {
    private final VisitMenuScreen screen;
    private final int mode;

    OpenModeAction(VisitMenuScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    /**
     * Opens the tables of mode in screen, then shows the wait message over it.
     */
    public final void perform() {
        screen.openMode(mode);
        AppCanvas.showProgress("Mohon Tunggu");
    }
}
