package unnamed;

import main.AppCanvas;
import main.GameMidlet;

final class ShowMessageAction implements Action {

    private final String text;

    ShowMessageAction(PurchaseScreen target, String text) {
        this.text = text;
    }

    /**
     * Shows the text given at construction in the message box.
     */
    public final void perform() {
        main.AppCanvas.showMessage(text);
    }
}
