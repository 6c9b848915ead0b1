package unnamed;

import main.AppCanvas;

/**
 * Clears plots at stage 6 or later, resetting them to stage 0 with no seed.
 */
final class HoeAction implements Action, Runnable {
	public final void perform() {
		new Thread((Runnable)this).start();
	}

	public final void run() {
		AppCanvas.showProgress("Mencangkul.. ");
		boolean used = false;
		for (int idx = 0; idx < FarmScreen.plots.size(); ++idx) {
			final Plant s = (Plant)(Plant) FarmScreen.plots.elementAt(idx);
			if (s.stage >= 6) {
				// Seed id -1 matches the seedId of -1 set locally below.
				SeedAction.plantSeed(idx, -1);
				try { Thread.sleep(50L); } catch (InterruptedException ex) {}
				used = true;
				s.stage = 0;
				s.frame = 34;
				s.seedId = -1;
			}
			else {
				// Seeded plots are skipped; empty ones have their timer and frame reset.
				if (s.seedId != -1) {
					continue;
				}
				s.timer = 0L;
				s.frame = 34;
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
