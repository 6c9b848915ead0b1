package unnamed;

import main.AppCanvas;

final class HouseBrokerAction implements Action {
	public void perform() {
		AppCanvas.hideMenu();
		FarmManager.getInstance().request(2000000125);
	}
}
