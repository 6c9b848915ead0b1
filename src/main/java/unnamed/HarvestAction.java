/*
 * Harvests on a background thread every plot whose stage is 5. It sends one harvest request per
 * plot with a 50 ms pause after each, then reports whether any plot was ready.
 */
package unnamed;

import main.AppCanvas;

final class HarvestAction implements Action, Runnable {
	public final void perform() {
		new Thread(this).start();
	}

	public final void run() {
		AppCanvas.showProgress("Memanen...");
		boolean found = false;
		try {
			for (int idx = 0; idx < FarmScreen.plots.size(); ++idx) {
				final Plant s = (Plant) FarmScreen.plots.elementAt(idx);
				if (s.stage == 5) {
					FarmActions.getInstance().harvest(FarmScreen.farmId,idx);
					Thread.sleep(50L);
					found = true;
				}
			}
		} catch (InterruptedException ex) {}
		// An interrupt stops the loop early, but the message still reflects the plots already
		// requested.
		if (!found) {
			AppCanvas.showMessage("Tidak ada yg mau di panen.");
			return;
		}
		AppCanvas.showMessage("Selesai Memanen.");
	}
}
