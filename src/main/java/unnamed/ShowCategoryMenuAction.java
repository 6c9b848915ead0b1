/*
 * Opens the category menu on the visit menu this action was built with.
 */
package unnamed;

final class ShowCategoryMenuAction implements Action {
    private VisitMenuScreen menu;

    ShowCategoryMenuAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.showCategoryMenu();
    }
}
