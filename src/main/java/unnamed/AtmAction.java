package unnamed;

import main.AppCanvas;

final class AtmAction implements Action {

	@Override
	public void perform() {
		AppCanvas.hideMenu();
		
		FarmManager farmManager = FarmManager.getInstance();
        farmManager.beginPacket(FarmManager.ATM);
        farmManager.endPacket();
		
	}
	
}
