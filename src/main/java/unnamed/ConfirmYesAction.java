package unnamed;

import main.AppCanvas;

/**
 * "Ya" to the cost of the new floor and wallpaper: pay it in coins or in gold.
 */
final class ConfirmYesAction implements Action {
    /** The cost the server last asked for, in coins and in gold. */
    static int coin;
    static int gold;
    private final HouseEditor editor;

    ConfirmYesAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        // The two PayTilesAction choices follow the order coin, then gold; refusing runs
        // ConfirmNoAction.
        AppCanvas.showPaymentChoice(coin, gold, new PayTilesAction(0), new PayTilesAction(1), new ConfirmNoAction(editor));
    }
}
