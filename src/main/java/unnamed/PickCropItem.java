/*
 * A farm-shop seed row. paint draws image 7 of the crop centred in a Dialog cell. When the dialog
 * is open on this row, execute fills it with the crop's name, its price, its grow time and the
 * player's coin balance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

/**
 * A seed row of the farm shop: the crop's seed icon, and its name and price when selected.
 */
final class PickCropItem extends MenuItem {
    private final int index;

    PickCropItem(final FarmScreen farm, final String label, final Action action, final int index) {
        super(label, action);
        this.index = index;
    }

    public void paint(final Graphics g, final int x, final int y) {
        GameData.cropDefs[this.index].drawImage(g, 7, x + Dialog.cellSize / 2, y + Dialog.cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    public void execute() {
        // Dialog.selected counts seed rows from 0 in cropDefs order, so only the selected seed's
        // row rewrites the dialog.
        if (Dialog.open && this.index == Dialog.selected) {
            final CropDef def = GameData.cropDefs[this.index];
            Dialog.clear();
            Dialog.addLine(def.name);
            Dialog.addLine("Harga: " + AppCanvas.formatPrice(def.prices[0], def.prices[1], true));
            Dialog.addLine("Panen: " + def.growMinutes + " menit");
            Dialog.addLine("Akun Peternak: " + AppCanvas.formatMoney(GameMidlet.player.balances[1]) + "Koin");
        }
    }
}
