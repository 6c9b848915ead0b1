/*
 * Hides the menu and asks the world to change to VisitMenuScreen.areaId.
 */
package unnamed;

import main.AppCanvas;

final class ChangeAreaAction implements Action {

	@Override
	public void perform() {
		AppCanvas.hideMenu();
		WorldRequests.getInstance().changeArea(VisitMenuScreen.areaId);
	}
	
}
