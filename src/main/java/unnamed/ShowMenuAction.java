/*
 * Opens the account screen's option menu by calling its showMenu.
 */
package unnamed;

final class ShowMenuAction implements Action {
    private AccountScreen screen;

    ShowMenuAction(AccountScreen screen) {
        this.screen = screen;
    }

    //hiển thị menu
    public final void perform() {
        this.screen.showMenu();
    }
}
