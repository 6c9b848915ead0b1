package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class AutoBlinkAction implements Action {

	/**
	 * Creates the auto blink menu
	 */
	public final void perform() {
		// if auto blink task is not active
		Vector items = new Vector ();
		
		if (!AutoBlinkTask.active)
			items.addElement(new MenuItem("Aktifkan", new AutoBlinkTask (true)));
		else 
			items.addElement(new MenuItem("Hentikan", new AutoBlinkTask (false)));
		
		items.addElement(AppCanvas.backItem);
		AppCanvas.showMenu("Auto Kedip", items);		
	}
}
