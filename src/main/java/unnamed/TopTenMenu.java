/*
 * Shows three top ten entries, club, fishing and farm, whose actions send town requests 1, 2 and
 * 3.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class TopTenMenu implements Action {
	public void perform() {
		Vector vector = new Vector();
		vector.addElement(new MenuItem("TopTen: Klub", new TopTenClubAction()));
		vector.addElement(new MenuItem("TopTen: Mancing", new TopTenFishingAction()));
		vector.addElement(new MenuItem("TopTen: Peternakan", new TopTenFarmAction()));

        AppCanvas.menu.show(vector, 2);
		
	}
}
