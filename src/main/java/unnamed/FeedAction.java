/*
 * Feeds farm animals. Built with a screen and a crop, it hands that crop to the screen for the
 * plot under the cursor. Built with no arguments, it runs one pass over FarmScreen.animals on the
 * calling thread. Each hungry animal gets a feed item chosen by its type and a use request if the
 * item is in stock. Each animal it answers gets a bubble 45 units above it, and a summary message
 * follows the pass.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class FeedAction implements Action {
	/** Set for a plot menu item: it uses the item on the plot under the cursor. */
	private FarmScreen farm;
	private Crop item;

	FeedAction() {
	}

	FeedAction(final FarmScreen farm, final Crop item) {
		this.farm = farm;
		this.item = item;
	}

	@Override
	public final void perform() {
		if (this.farm != null) {
			this.farm.useItemOnPlot(this.item);
			return;
		}
		final Vector animals = FarmScreen.animals;
		boolean used = false;
		Animal a = null;
		ChatBubble bbl;
		int itemId,i;
		for (i = 0; i < animals.size(); ++i) {
			a = (Animal) animals.elementAt(i);
			if (!a.hungry) {
				bbl = new ChatBubble(25, "Sudah diberi makan", (byte)0);
				a.bubble = bbl;
				a.bubble.setPosition(a.x, a.y - 45);
			}
			else {
				itemId = -1;
				// Types other than 54, 50 and 52 keep itemId -1, so they get no request and no
				// bubble.
				switch (a.type) {
				case 54:
					itemId = 116;
					break;
				case 50:
					itemId = 117;
					break;
				case 52:
					itemId = 118;
					break;
				}
				if (itemId != -1) {
					// countItem returns -1 for an item missing from the inventory, so a missing
					// item is treated the same as a count of zero.
					if (SeedMenu.countItem(itemId) > 0) {
						FarmActions.getInstance().useItem(FarmScreen.farmId, a.id, itemId);
						bbl = new ChatBubble(25, "Terima kasih", (byte)0);
						a.bubble = bbl;
						a.bubble.setPosition(a.x, a.y - 45);
						used = true;
					}
					else {
						bbl = new ChatBubble(25, "Pakan Habis", (byte)0);
						a.bubble = bbl;
						a.bubble.setPosition(a.x, a.y - 45);
					}
				}
			}
		}
		// used is set only once a feed request has been sent, so animals that were already fed
		// don't count as work done.
		if (!used) {
			AppCanvas.showMessage("Tidak ada ternak yg memerlukan pakan"); //There are no animals that need feed
		}
		else {
			AppCanvas.showMessage("Selesai"); //Done
		}
	}
}
