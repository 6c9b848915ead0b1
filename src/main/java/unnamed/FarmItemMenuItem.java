/*
 * A menu entry for one farm item: it keeps MenuItem's label and action, but paints the item's
 * image at the entry's position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FarmItemMenuItem extends MenuItem {

    private final FarmItem item;

    FarmItemMenuItem(final FarmScreen farm, final String label,
                     final Action action, final FarmItem item) {
        super(label, action);
        this.item = item;
    }

    public void paint(final Graphics g, final int x, final int y) {
        this.item.drawImage(g, x, y, 0, 3);
    }

}
