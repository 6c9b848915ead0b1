package unnamed;

import main.GameMidlet;

final class SmsFailNotice implements Action {

    private final SmsItem item;

    SmsFailNotice(SmsPurchaseAction action, SmsItem item) {
        this.item = item;
    }

    public final void perform() {
        // Failure callback; joins the item's message text, the upper-cased currency name and the
        // number.
        String message = "Tidak dapat mengirim pesan! Mohon Tunggu: " + this.item.messageText + GameMidlet.game.currencyName.toUpperCase() + " kirim ke " + this.item.number;
        main.AppCanvas.showMessage(message);
    }
}
