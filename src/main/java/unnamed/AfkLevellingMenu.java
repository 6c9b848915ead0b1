package unnamed;

import java.util.Vector;

import main.GameUi;

final class AfkLevellingMenu implements Action {
    public final void execute() {
        Vector items = new Vector();
        if (!LoadingAnimator.running) {
            items.addElement(new MenuItem("Aktifkan", new LoadingAnimator(true)));
        } else {
            items.addElement(new MenuItem("Hentikan", new LoadingAnimator(false)));
        }
        items.addElement(GameUi.backItem);
        GameUi.showMenu("AFK Levelling", items);
    }
}
