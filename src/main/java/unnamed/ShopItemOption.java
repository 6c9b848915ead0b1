/*
 * Menu entry for a Crop in a shop list that draws the crop's sprite. When it is the selected entry
 * of an open dialog, it replaces the dialog text with the crop's name, its first price and the
 * player's money.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

final class ShopItemOption extends MenuItem
{
    ShopItemOption(VisitMenuScreen screen, String text, Action action, Crop itemdef, int shopIndex)
    {
        super(text, action);
        item = itemdef;
        index = shopIndex;
    }

    public final void paint(Graphics g, int x, int y)
    {
        // Adds half a cell to x and y so the sprite is drawn at the centre of its Dialog.cellSize
        // cell.
        ItemDatabase.drawItem(g, item.spriteIndex, x + Dialog.cellSize / 2, y + Dialog.cellSize / 2, 3);
    }

    public final void execute()
    {
        // index is this entry's shop position; when Dialog.selected points elsewhere, or no dialog
        // is open, the dialog text is left as it is.
        if (Dialog.open && index == Dialog.selected)
        {
            Dialog.clear();
            Dialog.addLine(item.name);
            Dialog.addLine((new StringBuffer()).append("Harga: ").append(AppCanvas.formatMoney(item.prices[0])).append("$").toString());
            Dialog.addLine((new StringBuffer()).append("Uang: ").append(AppCanvas.formatMoney(GameMidlet.player.money)).append("$").toString());
        }
    }

    private final Crop item;
    private final int index;
}
