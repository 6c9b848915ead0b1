package unnamed;

import main.AppCanvas;

/**
 * Waters every plot on a background thread.
 */
final class WaterAction implements Action, Runnable {
	/**
	 * Stops a second tap from starting another pass while one is running.
	 */
	private static boolean watering = false;

	public final void perform() {
		if(watering){
			return;
		}
		new Thread((Runnable)this).start();
	}

	public final void run() {
		watering = true;
		AppCanvas.showProgress("Menyiram Tanaman...");
		final int farmId = FarmScreen.farmId;
		try {
			for (int idx = 0; idx < FarmScreen.plots.size(); ++idx) {
				Plant p = (Plant)(Plant) FarmScreen.plots.elementAt(idx);
				p.watered = false;
				p.frame = 37;
				FarmActions.getInstance().useItem(farmId, idx, 100);
				// Mirrors the plot's new frame into its grid tile at row*columns+col.
				GameLogic.grid[p.row * GameLogic.columns + p.col] = (short)p.frame;
				Thread.sleep(20L);
			}
			watering = false;
			AppCanvas.showMessage("Penyiraman Selesai.");
		} catch (InterruptedException ex) {}
	}
}
