/*
 * Hides the menu, refreshes the visit screen's position, then requests a warp with arguments 20
 * and -1.
 */
package unnamed;

import main.AppCanvas;

final class ResetAreaAction implements Action {

	@Override
	public void perform() {
		AppCanvas.hideMenu();
		
		VisitMenuScreen.getInstance().refreshPosition();
		WorldRequests.getInstance().warp(20, -1);
	}
	
}
