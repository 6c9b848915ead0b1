/*
 * Opens the table settings menu for a MatchScreen, with entries for money, player count and
 * password. When built for a HouseEditor it defers to the house's main menu instead. The
 * sub-actions reach the screen through the package-visible matchScreen field.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class MenuAction implements Action {
    final MatchScreen matchScreen;
    /** Set instead of matchScreen for the house's main menu. */
    private HouseEditor house;

    MenuAction(MatchScreen outer) {
        matchScreen = outer;
    }

    MenuAction(HouseEditor house) {
        matchScreen = null;
        this.house = house;
    }

    public final void perform() {
        // house is set only by the HouseEditor constructor, so a match menu never takes this
        // branch.
        if (house != null) {
            house.buildMainMenu();
            return;
        }
        Vector items = new Vector();
        // Each entry action holds this menu and calls back into matchScreen.
        MenuItem bet = new MenuItem("Atur Uang", new SetMoneyAction(this));
        MenuItem seats = new MenuItem("Atur Jumlah Pemain", new SetPlayerCountAction(this));
        MenuItem password = new MenuItem("Masukkan Sandi", new PasswordAction(this));
        items.addElement(bet);
        // The player-count entry appears only when GameLogic.mapId is 61.
        if (GameLogic.mapId == 61)
            items.addElement(seats);
        items.addElement(password);
        AppCanvas.menu.show(items, 0);
    }
}
