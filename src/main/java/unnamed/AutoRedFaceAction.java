/*
 * Toggle menu for the repeating red-face task: "Aktifkan" starts it when AutoRedFaceTask.active is
 * false, otherwise "Hentikan" stops it, then the back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoRedFaceAction implements Action {
	public final void perform() {
		// if auto red face task is not active
		Vector items = new Vector ();
		
		if (!AutoRedFaceTask.active) items.addElement(new MenuItem("Aktifkan", 
			new AutoRedFaceTask(true)));
		else items.addElement(new MenuItem("Hentikan", 
			new AutoRedFaceTask(false)));
		
		items.addElement(AppCanvas.backItem);
		AppCanvas.showMenu("Auto Wajah Merah", items);
		
	}
}
