/*
 * Menu cell that draws a gift item's icon and, when it is selected in an open dialog, fills the
 * dialog with the item's details.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

final class ItemIconEntry extends MenuItem {
    private final int cellIndex;
    private final Item item;

    ItemIconEntry(VisitMenuScreen visitMenuScreen, String str, Action action, Item gift, int index) {
        super(str, action);
        this.item = gift;
        this.cellIndex = index;
    }

    //vẽ vật phẩm
    public final void paint(Graphics g, int x, int y) {
        // Anchor 3 centres the icon in a cell of size Dialog.cellSize.
        this.item.draw(g, (Dialog.cellSize / 2) + x, (Dialog.cellSize / 2) + y, 3);
    }

    //hiển thị thông tin vật phẩm
    public final void execute() {
        // Details appear only when the dialog is open and this entry's cell is the selected one.
        if (Dialog.open && this.cellIndex == Dialog.selected) {
            Dialog.clear();
            String str = this.item.name;
            // Type 20 gets the prefix Baju and type 10 the prefix Celana; other types keep the
            // bare name.
            if (this.item.type == 20) {
                str = new StringBuffer("Baju ").append(this.item.name).toString();
            } else if (this.item.type == 10) {
                str = new StringBuffer("Celana ").append(this.item.name).toString();
            }
            Dialog.addLine(str);
            Dialog.addLine(AppCanvas.formatPrice(this.item.costs[0], this.item.costs[1], false));
            // The item is cast to Descriptor to read its value, so the gift must be a Descriptor.
            Dialog.addLine(new StringBuffer(String.valueOf(Labels.giftValueLabels[0])).append(((Descriptor) this.item).value).toString());
            Dialog.addLine(new StringBuffer("Uang: ").append(GameMidlet.player.money).toString());
        }
    }
}
