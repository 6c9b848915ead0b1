package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An entry of the item catalog: its id, name, type (10 trousers, 20 shirt, 30 face, 40 expression,
 * 50 hair, -1 pet), shop category, the two prices ([0] coin, [1] gold) and the description shown
 * in the info lines.
 */
public class Item {
    public short id;
    /**
     * Empty rather than null, so text can be built from it without a check.
     */
    public String name = "";
    public int type;
    public int category;
    /**
     * A 0 in a slot means no price in that currency.
     */
    public int[] costs = new int[2];
    public String description = "";
    /** The produce whose value is the sale price; -1 the item's own value, -2 no price. */
    public int produceId = -1;

    /** Draws the item's image at x, y with a Graphics anchor. */
    public void draw(Graphics g, int x, int y, int anchor) {
        ItemDatabase.drawItem(g, id, x, y, anchor);
    }
}
