/*
 * Closes the menu, sends the item's id through VisitMenuScreen.sendItem, then runs the dialog's
 * back action to leave the dialog.
 */
package unnamed;

import main.AppCanvas;

final class RareGiftSendAction implements Action {

  private final Item item;

  RareGiftSendAction(ShopItemSender sender, Item gift) {
    this.item = gift;
  }

  public final void perform() {
    AppCanvas.hideMenu();
    VisitMenuScreen.getInstance().sendItem(this.item.id);
    Dialog.getInstance().backItem.action.perform();
  }
}
