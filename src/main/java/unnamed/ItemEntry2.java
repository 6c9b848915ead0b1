package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;
import main.GameMidlet;

/**
 * Dialog cell that draws an item icon and, when selected with info shown, lists the item's
 * details.
 */
final class ItemEntry2 extends MenuItem {

  private final Item item;

  private final int index;

  ItemEntry2(ShopItemSender shopitemsender, String s, Action action, Item item1, int i) {
    super(s, action);
    this.item = item1;
    this.index = i;
  }

  public final void paint(Graphics g, int xOffset, int yOffset) {
    // Centres the icon by adding half of Dialog.cellSize to both offsets.
    this.item.draw(g, xOffset + (Dialog.cellSize / 2), yOffset + (Dialog.cellSize / 2), 3);
  }

  public final void execute() {
    String string;
    // Acts only while info is visible and this entry is the selected one.
    if (Dialog.open && this.index == Dialog.selected) {
      Dialog.clear();
      if (this.item.type == 20) {
        // Type 20 gets the prefix "Baju" and type 10 gets "Celana", both with no space.
        string = new StringBuffer().append("Baju").append(this.item.name).toString();
      } else {
        if (this.item.type == 10) {
          string = new StringBuffer().append("Celana").append(this.item.name).toString();
        } else {
          string = this.item.name;
        }
      }
      Dialog.addLine(string);
      Dialog.addLine(AppCanvas.formatPrice(this.item.costs[0], this.item.costs[1], false));
      // The item must also be an Descriptor, or this cast throws ClassCastException.
      Dialog.addLine(new StringBuffer().append(Labels.valueLabels[0]).append(((Descriptor) this.item).value).toString());
      Dialog.addLine(new StringBuffer().append("Uang: ").append(GameMidlet.player.money).toString());
    }
  }
}
