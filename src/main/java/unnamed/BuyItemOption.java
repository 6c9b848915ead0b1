/*
 * Menu entry for an Item that draws its icon centred in its cell. When it is the highlighted entry
 * of an open dialog, it rewrites the dialog with the item's name, any extra info lines and the
 * player's money.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

final class BuyItemOption extends MenuItem
{
	BuyItemOption(VisitMenuScreen screen, String text, Action action, Item item, int itemIndex, int listId)
    {
        super(text, action);
        this.item = item;
        this.index = itemIndex;
        this.listId = listId;
    }

    public final void paint(Graphics g, int x, int y)
    {
        item.draw(g, x + Dialog.cellSize / 2, y + Dialog.cellSize / 2, 3);
    }

    public final void execute()
    {
        // Only the entry whose index equals Dialog.selected, while a dialog is open, changes the
        // text; any other call does nothing.
        if (Dialog.open && index == Dialog.selected)
        {
            // Clearing first keeps lines from an earlier selection from piling up.
            Dialog.clear();
            Dialog.addLine(item.name);
            // Only listId -1 adds the line of the two prices.
            if (listId == -1)
                Dialog.addLine(AppCanvas.formatPrice(item.costs[0], item.costs[1], true));
            // Only Descriptor items get a description line, prefixed by Labels.infoLabels[0].
            if (item instanceof Descriptor)
                Dialog.addLine((new StringBuffer()).append(Labels.infoLabels[0]).append(item.description).toString());
            Dialog.addLine((new StringBuffer()).append("Uang: ").append(AppCanvas.formatMoney(GameMidlet.player.money)).append("Koin").toString());
        }
    }

    private final Item item;
    private final int index;
    private final int listId;
}
