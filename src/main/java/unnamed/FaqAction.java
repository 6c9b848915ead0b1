/*
 * Opens the FAQ page in a browser and passes the current provider number as a query parameter.
 */
package unnamed;

import main.GameMidlet;

final class FaqAction implements Action {
    FaqAction(AccountScreen accountScreen) {
    }

    //biết thêm về game
    public final void perform() {
        GameMidlet.openUrl("http://wap.game.example/faqs.php?provider=" + GameMidlet.provider);
    }
}
