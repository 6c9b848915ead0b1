package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

final class BuildingItem extends MenuItem {

    private final Building building;

    private final int index;

    BuildingItem(final FarmScreen shop, final String label,
                 final Action action, final Building building, final int index) {
        // The shop passes no label: the left key then buys the item.
        super(label.length() == 0 ? "Pilih" : label, action);
        this.building = building;
        this.index = index;
    }

    public void paint(final Graphics g, final int x, final int y) {
        // Offsets the row's top-left x, y by half a cell so the sprite is drawn at the cell
        // centre.
        this.building.drawImage(g, x + Dialog.cellSize / 2,
                y + Dialog.cellSize / 2, 0, 3);
    }

    public void execute() {
        // Only the selected cell rewrites the details panel (index counts every item, cells only the sold ones).
        if (Dialog.open && Dialog.getInstance().tabs[Dialog.tabIndex].indexOf(this) == Dialog.selected) {
            Dialog.clear();
            
            Dialog.addLine(this.building.label);
            // The price comes from the sprite's width and height fields.
            Dialog.addLine("Harga: " +
                    AppCanvas.formatPrice(this.building.width, this.building.height, true));
            Dialog.addLine("Akun Peternak: " +
                    AppCanvas.formatMoney(GameMidlet.player.balances[1]) + "Koin");
        }
    }
}
