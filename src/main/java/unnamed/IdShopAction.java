package unnamed;

import main.AppCanvas;

final class IdShopAction implements Action {
    private int mode;

    IdShopAction(int mode) { this.mode = mode; }

    public final void perform() {
        switch (mode) {
            case 0:
            AppCanvas.inputDialog.show("ID", new IdActionTask(3), 3);
            AppCanvas.activeInput = AppCanvas.inputDialog;
            break;
            case 1:
            AppCanvas.inputDialog.show("ID", new IdActionTask(1), 3);
            AppCanvas.activeInput = AppCanvas.inputDialog;
            break;
            case 2:
            AppCanvas.inputDialog.show("ID", new IdActionTask(2), 3);
            AppCanvas.activeInput = AppCanvas.inputDialog;
            break;
        }
    }
}
