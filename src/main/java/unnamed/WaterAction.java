/*
 * Waters the farm. Built with a screen, perform passes action 1 to FarmScreen.startAction.
 * Otherwise it waters every plot on a new thread.
 */
package unnamed;

import main.AppCanvas;

final class WaterAction implements Action, Runnable {
	/**
	 * A static flag that stops a second whole-farm pass from starting while one is running. It is
	 * set in run and cleared when the loop finishes.
	 */
	private static boolean watering = false;
	/** Set for the plot menu's "Siram": it waters the plot under the cursor only. */
	private FarmScreen farm;

	WaterAction() {
	}

	WaterAction(final FarmScreen farm) {
		this.farm = farm;
	}

	public final void perform() {
		if (this.farm != null) {
			FarmScreen.startAction(this.farm, (byte) 1, -1);
			return;
		}
		if(watering){
			return;
		}
		new Thread(this).start();
	}

	public final void run() {
		watering = true;
		AppCanvas.showProgress("Menyiram Tanaman...");
		final int farmId = FarmScreen.farmId;
		try {
			for (int idx = 0; idx < FarmScreen.plots.size(); ++idx) {
				Plant p = (Plant) FarmScreen.plots.elementAt(idx);
				// Every plot, dry or not, is marked wet, set to tile 37 locally and in the map
				// tile array, and sent a request for item 100.
				p.dry = false;
				p.tile = 37;
				FarmActions.getInstance().useItem(farmId, idx, 100);
				GameLogic.tiles[p.row * GameLogic.width + p.col] = (short)p.tile;
				Thread.sleep(20L);
			}
			// An interrupt skips this reset, so watering stays true and later whole-farm requests
			// return at once.
			watering = false;
			AppCanvas.showMessage("Penyiraman Selesai.");
		} catch (InterruptedException ex) {}
	}
}
