package unnamed;

import main.AppCanvas;

final class TopTenFarmAction implements Action {
	public void perform() {
		AppCanvas.hideMenu();
		FarmManager.getInstance().request(3);
	}
}
