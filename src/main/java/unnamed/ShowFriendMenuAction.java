/*
 * Opens the friend menu on the visit menu this action was built with.
 */
package unnamed;

final class ShowFriendMenuAction implements Action {
    private VisitMenuScreen menu;

    ShowFriendMenuAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.showFriendMenu();
    }
}
