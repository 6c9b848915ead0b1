/*
 * Toggle menu for the repeating anger task: "Aktifkan" starts it when AutoAngerTask.active is
 * false, otherwise "Hentikan" stops it, followed by the back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoAngerAction implements Action {

	public final void perform() {
		// if auto anger task is not active
		Vector items = new Vector ();
		
		if (!AutoAngerTask.active) items.addElement(new MenuItem("Aktifkan", 
			new AutoAngerTask(true)));
		else items.addElement(new MenuItem("Hentikan", 
			new AutoAngerTask(false)));
		
		items.addElement(AppCanvas.backItem);

		AppCanvas.showMenu("Auto Marah", items);
	}
}
