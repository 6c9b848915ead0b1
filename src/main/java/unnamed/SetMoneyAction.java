/*
 * Forwards to the settings menu's match screen to open the stake input dialog.
 */
package unnamed;

final class SetMoneyAction implements Action {
    private MenuAction settingsMenu;

    SetMoneyAction(MenuAction outer) {
        settingsMenu = outer;
    }

    public final void perform() {
        settingsMenu.matchScreen.startBetting();
    }
}
