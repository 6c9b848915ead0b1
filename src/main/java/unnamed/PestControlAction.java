/*
 * On a background thread, sprays every plot with weeds using item 123 and every plot with bugs
 * using item 124. A plot with both gets both sprays.
 */
package unnamed;

import main.AppCanvas;

final class PestControlAction implements Action, Runnable {
	public final void perform() {
		new Thread(this).start();
	}

	public final void run() {
		AppCanvas.showProgress("Memproses...");
		Plant p;
		boolean done = false;
		final int farmId = FarmScreen.farmId;
		for (int idx = 0; idx < FarmScreen.plots.size(); ++idx) {
			p = (Plant) FarmScreen.plots.elementAt(idx);
			if (p.hasWeeds) {
				// Stock is checked before each spray. Running out ends the whole pass with only
				// that message, even if earlier plots were treated.
				if (SeedMenu.countItem(123) <= 0) {
					AppCanvas.showMessage("Herbisida Habis"); //weed killer
					return;
				}
				FarmActions.getInstance().useItem(farmId,idx, 123);
				done = true;
			}
			if (p.hasBugs) {
				if (SeedMenu.countItem(124) <= 0) {
					AppCanvas.showMessage("Pestisida Habis"); //pesticide
					return;
				}
				FarmActions.getInstance().useItem(farmId, idx, 124);
				done = true;
			}
			// The 50 ms pause runs after every plot, whether or not it was treated.
			try {
				Thread.sleep(50L);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		if (done) {
			AppCanvas.showMessage("Selesai"); //Done
		}
		else {
			AppCanvas.showMessage("Tidak ada hama"); //There are no pests
		}
	}
}
