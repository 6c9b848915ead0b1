package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * A furniture item in the shop grid: its picture, its name and its price.
 */
final class ShopMenuItem extends MenuItem {
    private final ItemDef def;
    private final int cellHeight;
    private final String priceText;
    private final String itemName;

    ShopMenuItem(HouseEditor editor, String label, Action action, ItemDef def, int cellHeight, String priceText, String itemName) {
        super(label, action);
        this.def = def;
        this.cellHeight = cellHeight;
        this.priceText = priceText;
        this.itemName = itemName;
    }

    /** Paints the picture, then the name and the price under it, in the cell whose top left is x, y. */
    public void paint(Graphics g, int x, int y) {
        // Text sits at the cell bottom. Cell 60, font 12 and small font 10 give textY = y + 36.
        int textY = y + cellHeight - AppCanvas.font.textHeight() - AppCanvas.smallFont.textHeight() - 2;
        // The picture is inset 2 pixels. The label passed to MenuItem is not drawn.
        ItemDatabase.drawItem(g, def.imageId, x + 2, y + 2, 0);
        AppCanvas.font.drawText(g, itemName, x + 2, textY, 0);
        AppCanvas.smallFont.drawText(g, priceText, x + 2, textY + AppCanvas.font.textHeight(), 0);
    }
}
