package unnamed;

import main.AppCanvas;

final class TopTenClubAction implements Action {
	public void perform() {
		AppCanvas.hideMenu();
		FarmManager.getInstance().request(1);
	}
}
