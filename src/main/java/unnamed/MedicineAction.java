/*
 * Treats sick animals on a background thread and shows progress for each animal. sick[0] is
 * treated with item 121 and sick[1] with item 120, and each request is followed by a 100 ms pause.
 * The outcomes of both checks are joined into one bubble above the animal.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class MedicineAction implements Action, Runnable {
	public final void perform() {
		new Thread(this).start();
	}

	public final void run() {
		final Vector animals = FarmScreen.animals;
		ChatBubble bbl;
		Animal a;
		String msg;
		boolean used = false;
		for (int i = 0; i < animals.size(); ++i) {
			AppCanvas.showProgress("Mengobati (" + (i + 1) + '/' + animals.size() + ")");
			a = (Animal) animals.elementAt(i);
			msg = "";
			if (a.sick[0]) {
				if (SeedMenu.countItem(121) > 0) {
					FarmActions.getInstance().useItem(FarmScreen.farmId, a.id,121);
					try {
						Thread.sleep(100L);
					}
					catch (InterruptedException ex) {}
					msg = "Terimakasih";
					used = true;
				}
				else {
					msg = "Obat Diare Habis."; //No medicine for diarrhea
				}
			}
			if (a.sick[1]) {
				if (SeedMenu.countItem(120) > 0) { //Flu Medicine
					FarmActions.getInstance().useItem(FarmScreen.farmId, a.id, 120);
					try {
						Thread.sleep(100L);
					}
					catch (InterruptedException ex2) {}
					// A comma is added only when the first check already wrote something, so an
					// animal treated for both shows "Terimakasih, Terimakasih".
					if (!msg.equals("")) {
						msg += ", ";
					}
					msg += "Terimakasih";
					used = true;
				}
				else {
					if (!msg.equals("")) {
						msg += ", ";
					}
					msg += "Obat Flu Habis.";
				}
			}
			// A healthy animal leaves msg empty and keeps whatever bubble it already had.
			if (!msg.equals("")) {
				bbl = new ChatBubble(25, msg, (byte)0);
				a.bubble = bbl;
				a.bubble.setPosition(a.x, a.y - 45);
			}
		}
		// A missing medicine does not stop the loop, so later animals are still checked and
		// treated.
		if (!used) {
			AppCanvas.showMessage("Tidak ada ternak yg sakit."); //There are no sick animals
		}
		else {
			AppCanvas.showMessage("Selesai"); //Done
		}
	}
}
