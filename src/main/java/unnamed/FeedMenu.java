/*
 * Opens an icon menu of three livestock actions: feeding, medicine and supplements.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class FeedMenu implements Action {
	public void perform() {
		Vector menu;
		(menu=new Vector()).addElement(new AutoFarmMenuItem("pk", "Pakan", new FeedAction()));
		menu.addElement(new AutoFarmMenuItem("ob", "Obat", new MedicineAction()));
		menu.addElement(new AutoFarmMenuItem("sp", "Suplemen", new SupplementAction()));
		// The menu sits at menuX, one scaled tile plus 10 pixels above the bottom, and each entry
		// is one scaled tile square.
		AppCanvas.menu.showAt(menu, AppCanvas.menuX, AppCanvas.height - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
	}
}
