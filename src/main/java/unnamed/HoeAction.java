/*
 * Clears dead plots. Built with a screen and a plant, perform asks the screen to confirm hoeing
 * that one plot. Built with no arguments, it starts a thread that walks all plots.
 */
package unnamed;

import main.AppCanvas;

final class HoeAction implements Action, Runnable {
	/** Set for the plot menu's "Cangkul": it hoes that plot only. */
	private FarmScreen farm;
	private Plant plant;

	HoeAction() {
	}

	HoeAction(final FarmScreen farm, final Plant plant) {
		this.farm = farm;
		this.plant = plant;
	}

	public final void perform() {
		if (this.farm != null) {
			FarmScreen.confirmHoe(this.farm, this.plant);
			return;
		}
		new Thread(this).start();
	}

	public final void run() {
		AppCanvas.showProgress("Mencangkul.. ");
		boolean used = false;
		for (int idx = 0; idx < FarmScreen.plots.size(); ++idx) {
			final Plant s = (Plant) FarmScreen.plots.elementAt(idx);
			// Stage 6 or higher counts as dead. plantSeed with -1 sends a plant request with no
			// crop, and the local plot is reset to stage 0, tile 34 and no crop without waiting
			// for a reply.
			if (s.stage >= 6) {
				SeedAction.plantSeed(idx, -1);
				try { Thread.sleep(50L); } catch (InterruptedException ex) {}
				used = true;
				s.stage = 0;
				s.tile = 34;
				s.cropId = -1;
			}
			else {
				// Living plots that hold a crop are skipped. Empty plots are redrawn as tile 34
				// and have lastUpdate cleared.
				if (s.cropId != -1) {
					continue;
				}
				s.lastUpdate = 0L;
				s.tile = 34;
			}
		}
		if (used) {
			AppCanvas.showMessage("Selesai");
		}
		else {
			AppCanvas.showMessage("Tidak ada tanaman yg mati.");
		}
	}
}
