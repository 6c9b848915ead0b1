/*
 * Fertilizes farm plots with one fertilizer item. With id -1, perform only builds a menu of the
 * inventory entries with ids 111 to 115, and each entry holds a new instance bound to that id.
 * With a real id, perform runs the pass on its own thread. run walks the plots in order and stops
 * with a message as soon as the stock runs out.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class FertilizeAction implements Action, Runnable {
	private int fertilizerId;

	public FertilizeAction(final int fertilizerId) {
		
		this.fertilizerId = fertilizerId;
	}

	public final void perform() {
		if (this.fertilizerId == -1) {
			final Vector inv = FarmScreen.inventory;
			final Vector items = new Vector();
			for (int i = 0; i < inv.size(); ++i) {
				final Crop cr = (Crop) inv.elementAt(i);
				// Each label shows the item's stock, so a count of 4 gives "name(4)".
				if (cr.id >= 111 && cr.id <= 115) {
					final FarmItem item = FarmScreen.findItem(cr.id);
					final String name = item.label + "(" + cr.count + ")";
					items.addElement(new FertilizerMenuItem(name, new FertilizeAction(cr.id), item));
				}
			}
			if (items.size() > 0) {
				AppCanvas.menu.showAt(items, AppCanvas.menuX, AppCanvas.height - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
			}
			else {
				AppCanvas.showMessage("Tidak ada Pupuk"); //You have no fertilizer
			}
			return;
		}
		new Thread(this).start();
	}

	public final void run() {
		AppCanvas.showProgress("Tunggu...");
		boolean done = false;
		final int farmId = FarmScreen.farmId;
		try {
			for (int idx = 0; idx < FarmScreen.plots.size(); ++idx) {
				final Plant plot = (Plant) FarmScreen.plots.elementAt(idx);
				// Stock is read from the local inventory before every plot. A count of 0, or -1
				// for a missing item, ends the pass at once, even if earlier plots were already
				// treated.
				if (SeedMenu.countItem(this.fertilizerId) <= 0) {
					AppCanvas.showMessage("Pupuk Habis"); //Out of fertilizer
					return;
				}
				// Ids up to 112 go only to plots with health below 95. Higher ids go to every
				// plot, with a 50 ms pause after each request.
				if (this.fertilizerId <= 112) {
					if (SeedMenu.countItem(this.fertilizerId) <= 0) {
						AppCanvas.showMessage("Pupuk Habis");  //Out of fertilizer
						return;
					}
					if (plot.health < 95) {
						FarmActions.getInstance().useItem(farmId, idx, this.fertilizerId);
						done = true;
					}
				}
				else {
					FarmActions.getInstance().useItem(farmId, idx, this.fertilizerId);
					done = true;
					Thread.sleep(50L);
				}
			}
		} catch (InterruptedException ex) {}
		// An interrupt leaves the loop early, but the summary still reflects the plots that were
		// already requested.
		if (done) {
			AppCanvas.showMessage("Selesai memupuk"); //Done fertilizing
		}
		else {
			AppCanvas.showMessage("Tidak ada tanaman yg memerlukan pupuk"); //There are no plants that need fertilizer
		}
	}
}
