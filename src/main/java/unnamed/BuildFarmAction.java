package unnamed;

import main.GameUi;

final class BuildFarmAction implements Action {
    public void execute() {
        GameUi.closeMenu();
        FarmManager.getInstance().build(10);
    }
}
