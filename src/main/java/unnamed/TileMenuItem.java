package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A floor or wallpaper tile in the tile grid, drawn from the house tile sheet; the label
 * ("name(price)") is its tip.
 */
final class TileMenuItem extends MenuItem {
    private final int index;

    TileMenuItem(HouseEditor editor, String label, Action action, int index) {
        super(label, action);
        this.index = index;
    }

    /** Paints the tile in the middle of its cell (27 px square), whose top left is x, y. */
    public void paint(Graphics g, int x, int y) {
        // Scale.factor * 27 / 2 is half the scaled cell. Example: factor 2 gives 54 / 2 = 27, the
        // centre.
        GameLogic.tileSheet.drawFrame(index, x + Scale.factor * 27 / 2, y + Scale.factor * 27 / 2, 0, Graphics.HCENTER | Graphics.VCENTER, g);
    }
}
