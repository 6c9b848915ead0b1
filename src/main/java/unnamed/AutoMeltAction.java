/*
 * Toggle menu for the repeating tongue task: "Aktifkan" starts it when AutoMeltTask.active is
 * false, otherwise "Hentikan" stops it, followed by the back item.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoMeltAction implements Action {
	public final void perform() {
		// if auto tongue task is not active
		Vector items = new Vector ();
		
		if (!AutoMeltTask.active) items.addElement(new MenuItem("Aktifkan", 
			new AutoMeltTask(true)));
		else items.addElement(new MenuItem("Hentikan", 
			new AutoMeltTask(false)));
		
		items.addElement(AppCanvas.backItem);
		AppCanvas.showMenu("Auto Melet", items);
		
	}
}
