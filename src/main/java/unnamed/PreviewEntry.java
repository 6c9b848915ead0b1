package unnamed;

import javax.microedition.lcdui.Graphics;

final class PreviewEntry extends MenuItem {
    private final byte[] ids;
    private final int index;

    PreviewEntry(VisitMenuScreen visitMenuScreen, String str, Action action, byte[] ids, int index) {
        super(str, action);
        this.ids = ids;
        this.index = index;
    }

    //vẽ phần nền rồi phần được chọn
    public final void paint(Graphics g, int x, int y) {
        Descriptor it = ItemDatabase.getExpression(0);
        it.draw(g, x + 2 + (Scale.factor * it.offsetX[0]), (y + 21) + (((Scale.factor - 1) * 20) + (Scale.factor * it.offsetY[0])), 0);
        it = ItemDatabase.getExpression(this.ids[this.index]);
        it.draw(g, x + 2 + (Scale.factor * it.offsetX[0]), (y + 21) + (((Scale.factor - 1) * 20) + (Scale.factor * it.offsetY[0])), 0);
    }
}
