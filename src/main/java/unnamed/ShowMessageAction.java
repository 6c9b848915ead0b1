package unnamed;

import main.GameMidlet;

final class ShowMessageAction implements Action {

    private final String text;

    ShowMessageAction(PurchaseScreen target, String text) {
        this.text = text;
    }

    /**
     * Shows the text given at construction through GameMidlet's message display.
     */
    public final void perform() {
        GameMidlet.showMessage(text);
    }
}
