/*
 * Toggle menu for the repeating green-eyes task: "Aktifkan" starts it when
 * AutoGreenEyesTask.active is false, otherwise "Hentikan" stops it, then the back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoGreenEyesAction implements Action {
	public final void perform() {
		// if auto green eyes task is not active
		Vector items = new Vector ();
		
		if (!AutoGreenEyesTask.active) items.addElement(new MenuItem("Aktifkan", 
			new AutoGreenEyesTask(true)));
		else items.addElement(new MenuItem("Hentikan", 
			new AutoGreenEyesTask(false)));
		
		items.addElement(AppCanvas.backItem);
		AppCanvas.showMenu("Auto Mata Hijau", items);
		
	}
}
