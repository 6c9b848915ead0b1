package unnamed;

import main.GameUi;

final class QuantityPrompt implements Action {
    public final void execute() {
        GameUi.numberInput.show("Jumlah", new RepeatCommand(this), 3);
        GameUi.activeInput = GameUi.numberInput;
    }
}
