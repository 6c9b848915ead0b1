/*
 * Sends the payment code for the chosen gift, then runs the dialog's back action, if there is one,
 * to close it.
 */
package unnamed;

final class GiveFlowerOrGiftAction implements Action {
    private final int index;
    private VisitMenuScreen menu;
    private final byte[] giftCodes;

    GiveFlowerOrGiftAction(VisitMenuScreen menu, int priceIndex, byte[] giftCodes) {
        this.menu = menu;
        this.index = priceIndex;
        this.giftCodes = giftCodes;
    }

    public final void perform() {
        // Index 0 is sent only while selectedId is -1; every other index is always sent.
        if (this.index != 0 || GameLogic.selectedId == -1) {
            VisitMenuScreen.sendPayment(this.giftCodes[this.index]);
        }
        if (Dialog.getInstance().backItem != null) {
            Dialog.getInstance().backItem.action.perform();
        }
    }
}
