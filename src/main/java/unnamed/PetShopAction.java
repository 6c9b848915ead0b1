package unnamed;

import main.AppCanvas;

final class PetShopAction implements Action {
	public void perform() {
		AppCanvas.hideMenu();
		FarmManager.getInstance().request(2000000069);
	}
}
