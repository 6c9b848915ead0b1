/*
 * A dialog cell for one inventory entry, fixed at construction by its index. paint looks up the
 * matching farm item by the entry's id to draw its icon, and execute shows that item's label and
 * available amount when this cell is selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ProductItem extends MenuItem {

    private Crop stock;

    private final int index;

    ProductItem(final FarmScreen farm, final String label,
                final Action action, final int index) {
        super(label, action);
        this.index = index;
        // Index must be below inventory.size(), or elementAt throws.
        this.stock = (Crop) FarmScreen.inventory.elementAt(index);
    }

    public void paint(final Graphics g, final int x, final int y) {
        final FarmItem item = FarmScreen.findItem(this.stock.id);
        item.drawImage(g, x + Dialog.cellSize / 2,
                y + Dialog.cellSize / 2, 0, 3);
    }

    public void execute() {
        // Product cells come after the shop items in the selection, so the index is offset by
        // getShopItems().size().
        if (Dialog.open && this.index == Dialog.selected - FarmScreen.getShopItems().size()) {
            Dialog.clear();
            
            FarmItem item = FarmScreen.findItem(this.stock.id);
            Dialog.addLine(item.label);

            item = FarmScreen.findItem(this.stock.id);
            
            int count = this.stock.count;
            // items already queued for feeding are not counted as available
            if (item.kind == 4) {
                count -= FarmScreen.feedQueues[1].size();
            } else if (item.kind == 1) {
                count -= FarmScreen.feedQueues[0].size();
            }
            Dialog.addLine("Jumlah: " + count);
        }
    }
}
