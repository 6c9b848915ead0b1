/*
 * Hides the menu, then sends an empty ATM packet, with beginPacket before endPacket.
 */
package unnamed;

import main.AppCanvas;

final class AtmAction implements Action {

	@Override
	public void perform() {
		AppCanvas.hideMenu();
		
		TownRequests farmManager = TownRequests.getInstance();
        farmManager.beginPacket(TownRequests.ATM);
        farmManager.endPacket();
		
	}
	
}
