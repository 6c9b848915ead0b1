package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoKissMenu implements Action {
    public final void perform() {
        Vector items = new Vector();
        if (!AutoKissLoop.running) {
            items.addElement(new MenuItem("Satu", new AutoKissLoop(true, false)));
            items.addElement(new MenuItem("Semua", new AutoKissLoop(true, true)));
        } else {
            items.addElement(new MenuItem("Hentikan", new AutoKissLoop(false, false)));
        }
        items.addElement(AppCanvas.backItem);
        AppCanvas.showMenu("Auto Cium", items);
    }
}
