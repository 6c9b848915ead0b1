package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemEntry extends MenuItem {
    private final Quest quest;

    ItemEntry(VisitMenuScreen menu, String text, Action action, Quest quest) {
        super(text, action);
        this.quest = quest;
    }

    //vẽ vật phẩm
    public final void paint(Graphics g, int x, int y) {
        ItemDatabase.drawItem(g, this.quest.iconId, x, y, 3);
    }
}
