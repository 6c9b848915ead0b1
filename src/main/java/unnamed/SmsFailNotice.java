package unnamed;

import main.GameMidlet;

final class SmsFailNotice implements Action {

    private final SmsItem item;

    SmsFailNotice(SmsPurchaseAction ap, SmsItem item) {
        this.item = item;
    }

    public final void perform() {
        // Failure callback; joins the item's wait time, the upper-cased currency name and the
        // number.
        String str = "Tidak dapat mengirim pesan! Mohon Tunggu: " + this.item.waitTime + GameMidlet.game.currencyName.toUpperCase() + " kirim ke " + this.item.number;
        main.AppCanvas.showMessage(str);
    }
}
