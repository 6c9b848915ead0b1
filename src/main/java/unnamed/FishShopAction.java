/*
 * Hides the menu and sends the fixed town request code 2000000104.
 */
package unnamed;

import main.AppCanvas;

final class FishShopAction implements Action {
	public void perform() {
		AppCanvas.hideMenu();
		TownRequests.getInstance().request(2000000104);
	}
}
