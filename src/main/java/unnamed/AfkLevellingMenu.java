package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AfkLevellingMenu implements Action {
    public final void perform() {
        Vector items = new Vector();
        if (!LoadingAnimator.running) {
            items.addElement(new MenuItem("Aktifkan", new LoadingAnimator(true)));
        } else {
            items.addElement(new MenuItem("Hentikan", new LoadingAnimator(false)));
        }
        items.addElement(AppCanvas.backItem);
        AppCanvas.showMenu("AFK Levelling", items);
    }
}
