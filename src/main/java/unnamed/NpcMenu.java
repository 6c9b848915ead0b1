/*
 * Shows five NPC entries; each action hides the menu and sends its own fixed town request code
 * through TownRequests.request.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class NpcMenu implements Action {
	public final void perform() {
		Vector vector = new Vector();
		vector.addElement(new MenuItem("Toko Ikan", new FishShopAction()));
		vector.addElement(new MenuItem("Pengemis", new BeggarAction()));
		vector.addElement(new MenuItem("Toko Hewan", new PetShopAction()));
		vector.addElement(new MenuItem("Makelar Rumah", new HouseBrokerAction()));
		vector.addElement(new MenuItem("Roda Keberuntungan", new LuckyWheelAction()));

		AppCanvas.menu.show(vector, 2);
	}
}
