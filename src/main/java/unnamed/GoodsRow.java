/*
 * A dialog cell for one goods entry. paint draws its icon centred in the cell, and execute, when
 * this cell is selected in an open dialog, lists its name, amount, earnings and a player balance.
 * Both methods branch on the entry's id to pick crop or produce data.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

final class GoodsRow extends MenuItem {

    private final Crop goods;
    private final int index;

    GoodsRow(final FarmScreen farm, final String label,
              final Action action, final Crop goods, final int index) {
        super(label, action);
        this.goods = goods;
        this.index = index;
    }

    public void paint(final Graphics g, final int x, final int y) {
        // Kinds below 50 are drawn as crops; 50 and above are looked up as produce.
        if( this.goods.id < 50 ) {
            GameData.getSeedCrop(this.goods.id).drawImage(g, 7,
                    x + Dialog.cellSize / 2,
                    y + Dialog.cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            ProduceDef produce = GameData.getProduceDef(this.goods.id);

            // Produce whose productIconId is -1 has no icon, so the cell is left blank.
            if (produce.productIconId != -1) {
                ItemDatabase.drawItem(g, produce.productIconId,
                        x + Dialog.cellSize / 2, y + Dialog.cellSize / 2,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    public void execute() {
        // The index is matched against the selection with no offset.
        if (Dialog.open && this.index == Dialog.selected) {
            Dialog.clear();
            
            // Crop goods carry their own label, while produce names come from the produce
            // table.
            if(this.goods.id < 50) {
                Dialog.addLine(this.goods.name);
            } else {
                ProduceDef produce = GameData.getProduceDef(this.goods.id);
                
                Dialog.addLine(produce.name);
            }
            Dialog.addLine("Jumlah: " + this.goods.count);
            // Earnings are the first price times the count: a price of 20 and a count of 3 give
            // 60, and a count of zero gives zero.
            Dialog.addLine("Pendapatan: " + AppCanvas.formatMoney(
                    this.goods.prices[0] * this.goods.count) + "$");
            Dialog.addLine("Akun Peternak: " + AppCanvas.formatMoney(
                    GameMidlet.player.balances[1]) + "$");
        }
    }
}
