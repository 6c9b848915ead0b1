/*
 * Opens the terms and conditions page in a browser.
 */
package unnamed;

import main.GameMidlet;

final class TermsAction implements Action {
	//tới link điều khoản
    TermsAction(AccountScreen accountScreen) {
    }

    public final void perform() {
        GameMidlet.openUrl("http://game.example/dieukhoan.htm");
    }
}
