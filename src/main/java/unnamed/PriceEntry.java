/*
 * Menu cell for a priced gift: it paints frame index of the shared icon sprite and, when selected
 * in an open dialog, lists the name, the price and the player's money.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

final class PriceEntry extends MenuItem {
    private final int index;
    private final String[] prices;

    PriceEntry(VisitMenuScreen visitMenuScreen, String s, Action action, int index, String[] prices) {
        super(s, action);
        this.index = index;
        this.prices = prices;
    }

    //vẽ biểu tượng
    public final void paint(Graphics g, int x, int y) {
        VisitMenuScreen.iconSprite.drawFrame(this.index, (Dialog.cellSize / 2) + x, (Dialog.cellSize / 2) + y, 0, 3, g);
    }

    public final void execute() {
        // Price cells come after the offered items, so selected minus offeredItems.size() gives
        // this entry's index; with 3 offered items, selected 5 matches index 2.
        if (Dialog.open && Dialog.selected - ItemManager.getInstance().offeredItems.size() == this.index) {
            Dialog.clear();
            Dialog.addLine(new StringBuffer("Nama: ").append(Labels.giftNames[this.index]).toString());
            Dialog.addLine(new StringBuffer("Harga: ").append(this.prices[this.index]).append("Koin").toString());
            Dialog.addLine(new StringBuffer("Uang: ").append(GameMidlet.player.money).toString());
        }
    }
}
