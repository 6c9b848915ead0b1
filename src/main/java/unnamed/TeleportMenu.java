/*
 * When Farm.unlocked is set, shows a ten-entry travel submenu covering map jump, area change,
 * places, shops, NPCs, top ten, ATM, food and two fixed areas.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class TeleportMenu implements Action {
	public final void perform() {
		// return if the features are not unlocked
		if (!Farm.unlocked) return;
		
		Vector items = new Vector ();
		// TeleportAction receives this menu and -1 as its two constructor arguments.
		items.addElement(new MenuItem("Jumper Map", 
				new TeleportAction (this, -1)));
		
		items.addElement(new MenuItem ("Pindah Area", new ChangeAreaAction()));
		items.addElement(new MenuItem ("Tempat", new FarmBuildMenu()));
		items.addElement(new MenuItem ("Toko", new ShopMenuRoot()));

		items.addElement(new MenuItem ("NPC", new NpcMenu()));
		items.addElement(
				new MenuItem ("TopTen", new TopTenMenu()));
		items.addElement(
				new MenuItem ("ATM", new AtmAction()));

		items.addElement(
				new MenuItem ("Makanan", new FoodShopMenu()));

		// The last two entries are built without arguments, like most others here.
		items.addElement(new MenuItem ("Area Bebas", new FreeAreaAction()));
		items.addElement(new MenuItem ("Markas USA", new MarkasUsaAction()));

		AppCanvas.menu.show(items, 2);
	}
}
