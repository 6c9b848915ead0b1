/*
 * Forwards to the settings menu's match screen to show the three player-count options.
 */
package unnamed;

final class SetPlayerCountAction implements Action {
    private MenuAction settingsMenu;

    SetPlayerCountAction(MenuAction outer) {
        settingsMenu = outer;
    }

    public final void perform() {
        settingsMenu.matchScreen.showPlayerCountOptions();
    }
}
