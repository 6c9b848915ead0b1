/*
 * Hides the menu and sends town request 2.
 */
package unnamed;

import main.AppCanvas;

final class TopTenFishingAction implements Action {
	public void perform() {
		AppCanvas.hideMenu();
		TownRequests.getInstance().request(2);
	}
}
