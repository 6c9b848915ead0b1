/*
 * On a background thread, gives item 122 to each animal below 100 vitality. It sends enough uses
 * to cover the shortfall in steps of 20.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class SupplementAction implements Action, Runnable {
	public final void perform() {
		new Thread(this).start();
	}

	public final void run() {
		boolean used = false;
		final Vector animals = FarmScreen.animals;
		for (int i = 0; i < animals.size(); ++i) {
			AppCanvas.showProgress("Memproses (" + (i + 1) + '/' + animals.size() + ")");
			final Animal a = (Animal) animals.elementAt(i);
			if (a.vitality == 100) {
				continue;
			}
			// Stock is checked once per animal, before its requests. Running out ends the pass
			// with only that message.
			if (SeedMenu.countItem(122) <= 0) {
				AppCanvas.showMessage("Suplemen Habis");
				return;
			}
			// uses is the shortfall divided by 20, rounded up. For example, vitality 45 gives 55 /
			// 20 = 2, plus 1 for the remainder, so 3.
			int uses = (100 - a.vitality) / 20;
			if (a.vitality % 20 != 0) {
				++uses;
			}
			for (int sc = 0; sc < uses; ++sc) {
				FarmActions.getInstance().useItem(FarmScreen.farmId, a.id, 122);
			}
			used = true;
			final ChatBubble bbl = new ChatBubble(25, "Terimakasih", (byte)0);
			a.bubble = bbl;
			a.bubble.setPosition(a.x, a.y - 45);
		}
		if (!used) {
			AppCanvas.showMessage("Tidak ada ternak yg membutuhkan suplemen."); //There are no animals that need supplements
		}
		else {
			AppCanvas.showMessage("Selesai.");
		}
	}
}
