package unnamed;

import main.GameUi;

final class IdShopAction implements Action {
    private int mode;

    IdShopAction(int mode) { this.mode = mode; }

    public final void execute() {
        switch (mode) {
            case 0:
            GameUi.numberInput.show("ID", new IdActionTask(3), 3);
            GameUi.activeInput = GameUi.numberInput;
            break;
            case 1:
            GameUi.numberInput.show("ID", new IdActionTask(1), 3);
            GameUi.activeInput = GameUi.numberInput;
            break;
            case 2:
            GameUi.numberInput.show("ID", new IdActionTask(2), 3);
            GameUi.activeInput = GameUi.numberInput;
            break;
        }
    }
}
