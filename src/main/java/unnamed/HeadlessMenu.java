/*
 * When Farm.unlocked is set, shows three entries for removing hair, eyes or face; each action
 * receives this menu as its constructor argument.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class HeadlessMenu implements Action {
	public final void perform() {
		// return if the features are not unlocked
		if (!Farm.unlocked) return;
		
		Vector items = new Vector ();

		items.addElement(new MenuItem ("Rambut Hilang", new RemoveHairAction(this)));
		items.addElement(new MenuItem ("Mata Hilang", new RemoveEyesAction (this)));
		items.addElement(new MenuItem ("Muka Hilang", new RemoveFaceAction (this)));

		AppCanvas.menu.show(items, 2);
	}
}
