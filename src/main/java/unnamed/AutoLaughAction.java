/*
 * Toggle menu for the repeating laugh task: "Aktifkan" starts it when AutoLaughTask.active is
 * false, otherwise "Hentikan" stops it, followed by the back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoLaughAction implements Action {

	public final void perform() {
		// if auto laugh task is not active
		Vector items = new Vector ();
		
		if (!AutoLaughTask.active) items.addElement(new MenuItem("Aktifkan", 
			new AutoLaughTask(true)));
		else items.addElement(new MenuItem("Hentikan", 
			new AutoLaughTask(false)));
		
		items.addElement(AppCanvas.backItem);

		AppCanvas.showMenu("Auto Ketawa", items);
	}
}
