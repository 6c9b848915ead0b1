/*
 * Shows one farm item as a sell cell in a dialog grid. paint centres the item's icon in the cell,
 * and execute fills the details panel only when this cell is the selection.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

final class FarmItemSellRow extends MenuItem {

    private final FarmItem item;

    private final int index;

    private final Crop stock;

    FarmItemSellRow(final FarmScreen farm, final String label,
                      final Action action, final FarmItem item,
                      int index, final Crop stock) {
        // The warehouse passes no label: the left key then sells the stock.
        super(label.length() == 0 ? "Jual" : label, action);
        this.item = item;
        this.index = index;
        this.stock = stock;
    }

    public void paint(final Graphics g, final int x, final int y) {
        this.item.drawImage(g, x + Dialog.cellSize / 2,
                y + Dialog.cellSize / 2, 0, 3);
    }

    public void execute() {
        // Sell cells come after the goods entries in the selection, so the index is offset by
        // goods.size(); with 3 goods, selection 5 matches index 2.
        if (Dialog.open && this.index == Dialog.selected - FarmScreen.goods.size()) {
            Dialog.clear();
            
            Dialog.addLine(this.item.label);
            // The amount comes from the linked stock, not from the item.
            Dialog.addLine("Jumlah: " + this.stock.count);
            Dialog.addLine("Akun Peternak: " +
                    AppCanvas.formatMoney(GameMidlet.player.balances[1]) + "$");
        }
    }
}
