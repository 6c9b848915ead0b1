/*
 * Hides the menu and sends town request 3.
 */
package unnamed;

import main.AppCanvas;

final class TopTenFarmAction implements Action {
	public void perform() {
		AppCanvas.hideMenu();
		TownRequests.getInstance().request(3);
	}
}
