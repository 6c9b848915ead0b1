package unnamed;

import main.GameUi;

final class BuildHouseAction implements Action {
    public void execute() {
        GameUi.closeMenu();
        FarmManager.getInstance().build(11);
    }
}
