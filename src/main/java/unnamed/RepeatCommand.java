package unnamed;

import main.GameUi;

final class RepeatCommand implements Action {
    private int count;

    RepeatCommand(QuantityPrompt prompt_unused) {
    }

    public final void execute() {
        if (GameUi.numberInput.textField.getText().equals("")) { return; }
        if ((this.count = Integer.parseInt(GameUi.numberInput.textField.getText())) != -1) {
            GameUi.closeMenu();
            for (int i = 1; i < this.count; i++) { EmoteSender.getInstance().sendPlayerId(VisitMenuScreen.target.id); }
            GameUi.showNotice("Selesai");
        }
    }
}
