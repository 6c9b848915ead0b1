package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

final class OrderItem extends MenuItem {

    private final Crop order;
    private final int index;

    OrderItem(final FarmScreen shop, final String label,
              final Action action, final Crop order, final int index) {
        super(label, action);
        this.order = order;
        this.index = index;
    }

    public void paint(final Graphics g, final int x, final int y) {
        // Kinds below 50 are drawn as animals; 50 and above are looked up as produce.
        if( this.order.kind < 50 ) {
            GameData.getAnimal(this.order.kind).drawImage(g, 7,
                    x + Dialog.cellSize / 2,
                    y + Dialog.cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
        } else {
            ProduceDef produce = GameData.getProduce(this.order.kind);

            // Produce whose imageId is -1 has no icon, so the cell is left blank.
            if (produce.imageId != -1) {
                ItemDatabase.drawIcon(g, produce.imageId,
                        x + Dialog.cellSize / 2, y + Dialog.cellSize / 2,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    public void execute() {
        if (Dialog.open && this.index == Dialog.selected) {
            Dialog.clear();
            
            // Animal orders carry their own label, while produce names come from the produce
            // table.
            if(this.order.kind < 50) {
                Dialog.addLine(this.order.label);
            } else {
                ProduceDef produce = GameData.getProduce(this.order.kind);
                
                Dialog.addLine(produce.name);
            }
            Dialog.addLine("Jumlah: " + this.order.amount);
            // Income is the first price times the amount, e.g. 120 per unit times 3 shows 360.
            Dialog.addLine("Pendapatan: " + AppCanvas.formatMoney(
                    this.order.prices[0] * this.order.amount) + "$");
            Dialog.addLine("Akun Peternak: " + AppCanvas.formatMoney(
                    GameMidlet.player.balances[1]) + "$");
        }
    }
}
