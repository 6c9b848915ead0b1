/*
 * Two-entry submenu opening the "Makanan" shop category number 4 or number 5.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class FoodShopMenu implements Action {
	public void perform() {
		Vector vector = new Vector();
		vector.addElement(new MenuItem("Warung Makan", new WarungMakanAction()));
		vector.addElement(new MenuItem("Makanan Hewan", new AnimalFoodAction()));

		AppCanvas.menu.show(vector, 2);
	}
}
