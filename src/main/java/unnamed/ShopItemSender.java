package unnamed;

import java.util.Vector;

/**
 * Opens a one-tab dialog of fixed items to send to the visit target, and does nothing without a
 * target.
 */
final class ShopItemSender implements Action {

  ShopItemSender(ToolsMenu menu) {
  }

  public final void perform() {
    if (VisitMenuScreen.target == null) {
      return;
    }
    ItemManager.getInstance().collectPriced(8, VisitMenuScreen.target);
    ItemManager.getInstance().keepWearableAndPayable(3, VisitMenuScreen.target);
    Vector vector = new Vector();
    // Each id indexes ItemDatabase.catalog directly, so it must be inside that array.
    int itemIds[] = {542, 602, 607, 608, 609, 631, 633, 634, 635, 636, 465, 469, 630, 594, 589, 588, 587, 539, 506, 505,
        504, 493, 442, 445, 446, 435, 322, 321, 320, 319, 437};
    for (int i = 0; i < itemIds.length; i++) {
      Item item = ItemDatabase.catalog[itemIds[i]];
      // i is the entry's position in the tab, which RareGiftEntry compares with Dialog.selected.
      RareGiftEntry entry = new RareGiftEntry(this, "Kirim Barang", new RareGiftSendAction(this, item), item, i);
      vector.addElement(entry);
    }
    Dialog.getInstance().reset();
    Dialog.getInstance().showTabs((new String[]{"X-Shop"}), (new Vector[]{vector}), null);
    Dialog.getInstance().open();
  }
}
