package unnamed;

import main.AppCanvas;

final class RepeatCommand implements Action {
    private int count;

    RepeatCommand(QuantityPrompt prompt) {
    }

    public final void perform() {
        if (AppCanvas.inputDialog.textField.getText().equals("")) { return; }
        if ((this.count = Integer.parseInt(AppCanvas.inputDialog.textField.getText())) != -1) {
            AppCanvas.hideMenu();
            for (int i = 0; i < this.count; i++) { WorldRequests.getInstance().requestAdd(VisitMenuScreen.target.id); }
            AppCanvas.showMessage("Selesai");
        }
    }
}
