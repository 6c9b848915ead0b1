package unnamed;

import java.util.Vector;

import main.AppCanvas;

/**
 * Offers Aktifkan while AutoEmoteChat is idle or Hentikan while it runs, plus back.
 */
final class AutoEmoticonMenu implements Action {
    public final void perform() {
        // Rebuilt on every opening, so it offers the item that fits AutoEmoteChat.running then.
        // The back item always comes last.
        Vector items = new Vector();
        if (!AutoEmoteChat.running) {
            items.addElement(new MenuItem("Aktifkan", new AutoEmoteChat(true)));
        } else {
            items.addElement(new MenuItem("Hentikan", new AutoEmoteChat(false)));
        }
        items.addElement(AppCanvas.backItem);
        AppCanvas.showMenu("Auto Emoticon", items);
    }
}
