/*
 * When Farm.unlocked is set, builds a six-entry auto-feature submenu, each entry bound to its own
 * action, and shows it.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoActionMenu implements Action {
	public final void perform() {
		// return if the features are not unlocked
		if (!Farm.unlocked) return;
		
		Vector items = new Vector ();

		items.addElement(new MenuItem ("Auto Chat", new AutoChatMenu()));
		items.addElement(new MenuItem ("Auto Cium", new AutoKissMenu()));
		items.addElement(new MenuItem ("Auto Pukul", new AutoHitMenu()));
		items.addElement(new MenuItem ("Auto Aksi", new AutoActionListMenu()));

		items.addElement(new MenuItem ("Auto Ekspresi", new AutoExpressionAction()));

		items.addElement(new MenuItem ("Auto Emoticon", new AutoEmoticonMenu()));

		// Shown with second argument 2, like the other submenus here.
		AppCanvas.menu.show(items, 2);
	}
}
