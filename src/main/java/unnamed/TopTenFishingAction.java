package unnamed;

import main.AppCanvas;

final class TopTenFishingAction implements Action {
	public void perform() {
		AppCanvas.hideMenu();
		FarmManager.getInstance().request(2);
	}
}
