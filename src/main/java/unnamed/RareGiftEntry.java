/*
 * A Dialog cell for one giftable item. paint draws the item's icon at the centre of a
 * Dialog.cellSize cell. execute acts only when the dialog is open and this entry's position is the
 * selected one: it then fills the dialog with the item's name, its price, a value line and the
 * player's money. The label and the send action go to MenuItem.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

final class RareGiftEntry extends MenuItem {

  private final Item item;

  private final int index;

  /**
   * position is the entry's index in its tab and is matched against Dialog.selected.
   */
  RareGiftEntry(ShopItemSender sender, String label, Action action, Item gift, int position) {
    super(label, action);
    this.item = gift;
    this.index = position;
  }

  public final void paint(Graphics g, int xOffset, int yOffset) {
    this.item.draw(g, xOffset + (Dialog.cellSize / 2), yOffset + (Dialog.cellSize / 2), 3);
  }

  public final void execute() {
    String title;
    if (Dialog.open && this.index == Dialog.selected) {
      Dialog.clear();
      // Type 20 gets the prefix "Baju" and type 10 gets "Celana", with no space, so the name "X"
      // becomes "BajuX".
      if (this.item.type == 20) {
        title = new StringBuffer().append("Baju").append(this.item.name).toString();
      } else {
        if (this.item.type == 10) {
          title = new StringBuffer().append("Celana").append(this.item.name).toString();
        } else {
          title = this.item.name;
        }
      }
      Dialog.addLine(title);
      Dialog.addLine(AppCanvas.formatPrice(this.item.costs[0], this.item.costs[1], false));
      // The item must also be an Descriptor, or this cast throws ClassCastException.
      Dialog.addLine(new StringBuffer().append(Labels.valueLabels[0]).append(((Descriptor) this.item).value).toString());
      Dialog.addLine(new StringBuffer().append("Uang: ").append(GameMidlet.player.money).toString());
    }
  }
}
