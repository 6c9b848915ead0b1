/*
 * Toggle menu for the first repeating Slenderman task: "Aktifkan" starts it when
 * SlendermanOneTask.active is false, otherwise "Hentikan" stops it, then the back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class SlendermanOneAction implements Action {
	public final void perform() {
		// if slenderman task is not active
		Vector items = new Vector ();
		
		if (!SlendermanOneTask.active) items.addElement(new MenuItem("Aktifkan", 
			new SlendermanOneTask(true)));
		else items.addElement(new MenuItem("Hentikan", 
			new SlendermanOneTask(false)));
		
		items.addElement(AppCanvas.backItem);
		AppCanvas.showMenu("Slenderman I", items);
		
	}
}
