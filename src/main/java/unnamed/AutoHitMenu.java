package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoHitMenu implements Action {
    public final void perform() {
        Vector items = new Vector();
        if (!AutoHitLoop.running) {
            items.addElement(new MenuItem("Satu", new AutoHitLoop(true, false)));
            items.addElement(new MenuItem("Semua", new AutoHitLoop(true, true)));
        } else {
            items.addElement(new MenuItem("Hentikan", new AutoHitLoop(false, false)));
        }
        items.addElement(AppCanvas.backItem);
        AppCanvas.showMenu("Auto Pukul", items);
    }
}
