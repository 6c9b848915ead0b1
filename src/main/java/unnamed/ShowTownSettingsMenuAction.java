/*
 * Opens the settings menu on the visit menu this action was built with.
 */
package unnamed;

final class ShowTownSettingsMenuAction implements Action {
    private VisitMenuScreen menu;

    ShowTownSettingsMenuAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.showSettingsMenu();
    }
}
