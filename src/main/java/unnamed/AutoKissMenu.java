package unnamed;

import java.util.Vector;

import main.GameUi;

final class AutoKissMenu implements Action {
    public final void execute() {
        Vector items = new Vector();
        if (!AutoKissLoop.running) {
            items.addElement(new MenuItem("Satu", new AutoKissLoop(true, false)));
            items.addElement(new MenuItem("Semua", new AutoKissLoop(true, true)));
        } else {
            items.addElement(new MenuItem("Hentikan", new AutoKissLoop(false, false)));
        }
        items.addElement(GameUi.backItem);
        GameUi.showMenu("Auto Cium", items);
    }
}
