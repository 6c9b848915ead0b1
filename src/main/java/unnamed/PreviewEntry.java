/*
 * Menu cell that previews an expression: it draws expression 0 as the base, then the one chosen by
 * ids[index] on top.
 */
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
        Descriptor part = ItemDatabase.getExpression(0);
        // Both layers use the same position: x+2 plus scaled offsetX[0], and y+21 plus 20 per
        // extra scale step plus scaled offsetY[0]; at scale 1 this is x+2+offsetX, y+21+offsetY.
        part.draw(g, x + 2 + (Scale.factor * part.offsetX[0]), (y + 21) + (((Scale.factor - 1) * 20) + (Scale.factor * part.offsetY[0])), 0);
        part = ItemDatabase.getExpression(this.ids[this.index]);
        part.draw(g, x + 2 + (Scale.factor * part.offsetX[0]), (y + 21) + (((Scale.factor - 1) * 20) + (Scale.factor * part.offsetY[0])), 0);
    }
}
