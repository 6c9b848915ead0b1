/*
 * Opens the face menu on the visit menu this action was built with.
 */
package unnamed;

final class ShowFaceMenuAction implements Action {
    private VisitMenuScreen menu;

    ShowFaceMenuAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.showFaceMenu();
    }
}
