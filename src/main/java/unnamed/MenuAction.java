package unnamed;

import java.util.Vector;

import main.AppCanvas;

/**
 * Owner settings menu: stake, player count and password.
 */
final class MenuAction implements Action {
    final MatchScreen menu;

    MenuAction(MatchScreen outer) {
        menu = outer;
    }

    public final void perform() {
        Vector items = new Vector();
        MenuItem bet = new MenuItem("Atur Uang", new SetMoneyAction(this));
        MenuItem seats = new MenuItem("Atur Jumlah Pemain", new SetPlayerCountAction(this));
        MenuItem password = new MenuItem("Masukkan Sandi", new PasswordAction(this));
        items.addElement(bet);
        // The player-count entry appears only when GameLogic.mode is 61.
        if (GameLogic.mode == 61)
            items.addElement(seats);
        items.addElement(password);
        AppCanvas.menu.showMenu(items, 0);
    }
}
