/*
 * Hides the menu, sends the item id through the visit menu, then runs the dialog's back action.
 */
package unnamed;

import main.AppCanvas;

final class SendGiftAction implements Action {
    private final Item item;

    SendGiftAction(VisitMenuScreen visitMenuScreen, Item gift) {
        this.item = gift;
    }

    public final void perform() {
        AppCanvas.hideMenu();
        VisitMenuScreen.getInstance().sendItem(this.item.id);
        Dialog.getInstance().backItem.action.perform();
    }
}
