/*
 * Hides the menu and sends the fixed town request code 2000000069.
 */
package unnamed;

import main.AppCanvas;

final class PetShopAction implements Action {
	public void perform() {
		AppCanvas.hideMenu();
		TownRequests.getInstance().request(2000000069);
	}
}
