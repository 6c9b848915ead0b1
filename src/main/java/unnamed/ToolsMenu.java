/*
 * When Farm.unlocked is set, shows nine utility entries; ShopItemSender and ClearMessagesAction
 * receive this menu, while the other actions are built without arguments.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class ToolsMenu implements Action {
	public final void perform() {
		// return if the features are not unlocked
		if (!Farm.unlocked) return;
		
		Vector items = new Vector ();

		items.addElement(new MenuItem ("Waktu", new TimeInfoAction()));
		items.addElement(new MenuItem ("ID Shop", new IdShopMenu()));
		items.addElement(
				new MenuItem ("Kirim Gift Langka", new ShopItemSender(this)));

		items.addElement(
				new MenuItem ("AFK Levelling", new AfkLevellingMenu()));
		// Chat Emoticons and Kepala Hilang repeat the unlock check inside their own actions, so
		// they also stay closed if reached some other way.
		items.addElement(new MenuItem ("Chat Emoticons", new EmoticonChatMenu()
				));
		items.addElement(new MenuItem ("Bom Add Friend", 
				new QuantityPrompt()));
		items.addElement(
				new MenuItem ("Bersihkan Pesan", new ClearMessagesAction(this)));

		items.addElement(new MenuItem ("Kepala Hilang", new HeadlessMenu()));
		items.addElement(new MenuItem ("Lihat Info ID", new ShowIdInfo()));

		AppCanvas.menu.show(items, 2);
	}
}
