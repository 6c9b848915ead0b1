/*
 * A dialog cell for one shop seed entry. paint draws the seed crop's icon centred in the cell, and
 * execute lists the seed's name and count when this cell is selected in an open dialog.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class StockItem extends MenuItem {

    private Crop seed;

    private final int index;

    StockItem(final FarmScreen farm, final String label,
              final Action action, final int index) {
        super(label, action);
        this.index = index;
        // The seed is read once here. Index must be below getShopItems().size(), or elementAt
        // throws.
        this.seed = (Crop) FarmScreen.getShopItems().elementAt(index);
    }

    public void paint(final Graphics g, final int x, final int y) {
        GameData.getSeedCrop(this.seed.id).
                drawImage(g, 7, x + Dialog.cellSize / 2,
                        y + Dialog.cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    public void execute() {
        // Seed cells are matched with no offset, so their indices start at selection zero.
        if (Dialog.open && this.index == Dialog.selected) {
            Dialog.clear();
            
            Dialog.addLine(this.seed.name);
            Dialog.addLine("Jumlah: " + this.seed.count);
        }
    }
}
