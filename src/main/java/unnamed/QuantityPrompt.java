package unnamed;

import main.AppCanvas;

final class QuantityPrompt implements Action {
    public final void perform() {
        AppCanvas.inputDialog.show("Jumlah", new RepeatCommand(this), 3);
        AppCanvas.activeInput = AppCanvas.inputDialog;
    }
}
