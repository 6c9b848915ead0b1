package unnamed;

import main.AppCanvas;

/**
 * Plants the chosen crop on every plot index in order, on a background thread.
 */
final class SeedAction implements Action, Runnable {
	private Crop seed;

	SeedAction(final Crop seed) {
		
		this.seed = seed;
	}

	public final void perform() {
		new Thread(this).start();
	}

	public final void run() {
		AppCanvas.showProgress("Menabur Benih..."); //Planting Seeds..
		boolean sown = false;
		try {
			for (int idx = 0; idx < FarmScreen.plots.size(); ++idx) {
				// Checked before each plot; a null seed or zero count ends the run with an
				// out-of-seeds notice.
				if (this.seed == null || this.seed.count == 0) {
					sown = false;
					AppCanvas.showMessage("Benih Habis!");
					return;
				}
				Thread.sleep(50L);
				// Only empty plots are sown.
				if (((Plant) FarmScreen.plots.elementAt(idx)).cropId != -1) {
					continue;
				}
				plantSeed(idx, this.seed.id);
				sown = true;
			}
			// With no empty plot nothing is sown, so the no-empty-land notice shows.
			if (sown) {
				AppCanvas.showMessage("Selesai"); //Done
			}
			else {
				AppCanvas.showMessage("Tidak ada lahan kosong."); //you have no empty spots
			}
		} catch (InterruptedException ex) {}
	}

	/**
	 * Shared with HoeAction, which passes -1.
	 */
	public static void plantSeed(final int idx, final int seedId) {
		FarmActions.getInstance().plant(FarmScreen.farmId, idx, seedId);
	}
}
