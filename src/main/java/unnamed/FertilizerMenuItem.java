/*
 * A menu entry that paints its farm item's own image at the entry position, while the label text
 * and the action go to MenuItem.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FertilizerMenuItem extends MenuItem
{
    private final FarmItem item;
    
    FertilizerMenuItem(final String text, final Action action, final FarmItem item) {
        super(text, action);
        this.item = item;
    }
    
    public final void paint(final Graphics g, final int x, final int y) {
        this.item.drawImage(g, x, y, 0, 0);
    }
}
