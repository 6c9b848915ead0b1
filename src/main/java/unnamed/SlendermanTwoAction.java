/*
 * Toggle menu for the second repeating Slenderman task: "Aktifkan" starts it when
 * SlendermanTwoTask.active is false, otherwise "Hentikan" stops it, then the back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class SlendermanTwoAction implements Action{
	public final void perform() {
		// if slenderman task is not active
		Vector items = new Vector ();
		
		if (!SlendermanTwoTask.active) items.addElement(new MenuItem("Aktifkan", 
			new SlendermanTwoTask(true)));
		else items.addElement(new MenuItem("Hentikan", 
			new SlendermanTwoTask(false)));
		
		items.addElement(AppCanvas.backItem);
		AppCanvas.showMenu("Slenderman II", items);
		
	}
}
