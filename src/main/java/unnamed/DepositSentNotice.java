/*
 * Success callback that SmsPurchaseAction hands to GameMidlet.sendSms; when performed it shows a
 * fixed text in the message box.
 */
package unnamed;

final class DepositSentNotice implements Action {

    DepositSentNotice(SmsPurchaseAction ap) {
    }

    public final void perform() {
        String str = "Uang sudah disetor, harap menunggu konfirmasi.\nPeringatan: Anda hanya bisa isi ulang 3 kali dalam 5 menit dan kurang dari 10 kali sehari. Gunakan pulsa dengan bijak!";
        main.AppCanvas.showMessage(str);
    }
}
