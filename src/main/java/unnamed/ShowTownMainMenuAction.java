/*
 * Opens the main menu on the visit menu this action was built with.
 */
package unnamed;

final class ShowTownMainMenuAction implements Action {
    private VisitMenuScreen menu;

    ShowTownMainMenuAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.showMainMenu();
    }
}
