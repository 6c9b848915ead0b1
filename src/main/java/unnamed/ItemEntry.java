package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemEntry extends MenuItem {
    private final Quest item;

    ItemEntry(VisitMenuScreen menu, String x, Action action, Quest item2) {
        super(x, action);
        this.item = item2;
    }

    //vẽ vật phẩm
    public final void paint(Graphics g, int x, int y) {
        ItemDatabase.drawItem(g, this.item.iconId, x, y, 3);
    }
}
