/*
 * Hides the menu and sends town request 1.
 */
package unnamed;

import main.AppCanvas;

final class TopTenClubAction implements Action {
	public void perform() {
		AppCanvas.hideMenu();
		TownRequests.getInstance().request(1);
	}
}
