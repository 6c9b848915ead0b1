/*
 * Toggle menu for the repeating cry task: "Aktifkan" starts it when AutoCryTask.active is false,
 * otherwise "Hentikan" stops it, followed by the back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoCryAction implements Action {

	public final void perform() {
		// if auto cry task is not active
		Vector items = new Vector ();
		
		if (!AutoCryTask.active) 
			items.addElement(new MenuItem("Aktifkan", new AutoCryTask(true)));
		else 
			items.addElement(new MenuItem("Hentikan", new AutoCryTask(false)));

		items.addElement(AppCanvas.backItem);

		AppCanvas.showMenu("Auto Nangis", items);
	}
}
