package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

/**
 * A farm shop cell. It draws the item at the centre of the cell and, when it is the selected cell,
 * fills the details panel with the item's name, its price and the farm account.
 */
final class FarmItemBuyRow extends MenuItem {

    private final FarmItem item;

    private final int index;

    FarmItemBuyRow(final FarmScreen farm, final String label,
                 final Action action, final FarmItem item, final int index) {
        // The shop passes no label: the left key then buys the item.
        super(label.length() == 0 ? "Pilih" : label, action);
        this.item = item;
        this.index = index;
    }

    public void paint(final Graphics g, final int x, final int y) {
        // Offsets the row's top-left x, y by half a cell so the sprite is drawn at the cell
        // centre.
        this.item.drawImage(g, x + Dialog.cellSize / 2,
                y + Dialog.cellSize / 2, 0, 3);
    }

    public void execute() {
        // Only the selected cell rewrites the details panel (index counts every item, cells only the sold ones).
        if (Dialog.open && Dialog.getInstance().tabs[Dialog.tabIndex].indexOf(this) == Dialog.selected) {
            Dialog.clear();
            
            Dialog.addLine(this.item.label);
            // The price comes from the item's coin and gold prices.
            Dialog.addLine("Harga: " +
                    AppCanvas.formatPrice(this.item.coinPrice, this.item.goldPrice, true));
            // This shows balances[1], the farm account, followed by "Koin".
            Dialog.addLine("Akun Peternak: " +
                    AppCanvas.formatMoney(GameMidlet.player.balances[1]) + "Koin");
        }
    }
}
