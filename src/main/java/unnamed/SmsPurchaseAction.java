/*
 * Sends the stored text by SMS to the item's number through GameMidlet.sendSms, and passes a
 * DepositSentNotice and an SmsFailNotice as the two callbacks.
 */
package unnamed;

import main.GameMidlet;

final class SmsPurchaseAction implements Action {

    private final String text;
    private final SmsItem item;

    SmsPurchaseAction(PurchaseScreen target, String text, SmsItem item) {
        this.text = text;
        this.item = item;
    }

    public final void perform() {
        GameMidlet.sendSms(text, "sms://" + this.item.number, new DepositSentNotice(this), new SmsFailNotice(this, this.item));
    }
}
