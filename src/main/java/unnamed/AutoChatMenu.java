package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoChatMenu implements Action {
    public final void perform() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Tulis Kata", new ChatInputScreen()));
        if (!AwayMessageLoop.running) { items.addElement(new MenuItem("Aktifkan", new AwayMessageLoop(true))); }
        else items.addElement(new MenuItem("Hentikan", new AwayMessageLoop(false)));
        items.addElement(AppCanvas.backItem);
        AppCanvas.showMenu("Auto Chat", items);
    }
}
