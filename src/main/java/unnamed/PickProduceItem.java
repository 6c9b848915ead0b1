/*
 * paint draws the animal sprite's first frame centred in a Dialog cell, but only once its image is
 * loaded. When this row is selected, execute fills the dialog with the animal's name, its price
 * and the player's coin balance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

/**
 * An animal row of the farm shop; it follows the seed rows of the same tab.
 */
final class PickProduceItem extends MenuItem {
    private final ProduceDef def;
    private final int index;

    PickProduceItem(final FarmScreen farm, final String label, final Action action, final ProduceDef def, final int index) {
        super(label, action);
        this.def = def;
        this.index = index;
    }

    public void paint(final Graphics g, final int x, final int y) {
        final Sprite sprite = GameData.getAnimalSprite(this.def.id);
        if (sprite != null && sprite.image != null) {
            sprite.drawFrame(0, x + Dialog.cellSize / 2, y + Dialog.cellSize / 2, 0, Graphics.HCENTER | Graphics.VCENTER, g);
        }
    }

    public void execute() {
        // The selection minus the number of seeds gives this row's index: with 5 crops, selection
        // 6 is animal 1.
        if (Dialog.open && this.index == Dialog.selected - GameData.cropDefs.length) {
            Dialog.clear();
            Dialog.addLine(this.def.name);
            Dialog.addLine("Harga: " + AppCanvas.formatPrice(this.def.prices[0], this.def.prices[1], true));
            Dialog.addLine("Akun Peternak: " + AppCanvas.formatMoney(GameMidlet.player.balances[1]) + "Koin");
        }
    }
}
