/*
 * Lists the stored seeds as menu entries labelled with name and count. Each entry plants its crop
 * on empty plots through SeedAction. countItem reads stock from the local inventory for the other
 * actions.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class SeedMenu implements Action {
	public final void perform() {
		final Vector q = FarmScreen.getShopItems();
		// With nothing stored, only a message is shown and no menu opens.
		if (q.size() == 0) {
			AppCanvas.showMessage("Tidak ada benih di Gudang."); //You have no seeds in storage.
			return;
		}
		final Vector items = new Vector();
		for (int i = 0, l = q.size(); i < l; ++i) {
			final Crop cr = (Crop) q.elementAt(i);
			FarmScreen.getShopItems();
			items.addElement(new SeedMenuItem(cr.name+"("+cr.count+")", new SeedAction(cr), cr));
		}
		AppCanvas.menu.showAt(items, AppCanvas.menuX, AppCanvas.height - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
	}

	/**
	 * Returns the count of the first inventory entry with the id, or -1 when none matches. Callers
	 * test with <= 0 or > 0, so -1 behaves like zero.
	 */
	public static int countItem(int id) {
		for (int i = 0; i < FarmScreen.inventory.size(); i++) {
			Crop cr = (Crop) FarmScreen.inventory.elementAt(i);
			if (cr.id == id) {
				return cr.count;
			}
		}
		return -1;
	}
}
