/*
 * Opens the six-entry farm tool menu at the same spot as the other farm menus. Its entries cover
 * watering, pest control, the fertilizer chooser, hoeing, harvesting and the seed chooser. Each
 * entry either acts on all plots or opens a further menu.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class ToolMenu implements Action {
	public void perform() {
		Vector menu;
		(menu=new Vector()).addElement(new AutoFarmMenuItem("water", "Menyiram", new WaterAction()));
		menu.addElement(new AutoFarmMenuItem("bug", "Basmi Hama", new PestControlAction()));
		// Passing -1 makes FertilizeAction show the fertilizer list instead of applying one.
		menu.addElement(new AutoFarmMenuItem("puk", "Pupuk", new FertilizeAction(-1)));
		menu.addElement(new AutoFarmMenuItem("cangkul", "Cangkul", new HoeAction()));
		menu.addElement(new AutoFarmMenuItem("panen", "Panen", new HarvestAction()));
		menu.addElement(new AutoFarmMenuItem("tanam", "Tanam", new SeedMenu()));
		AppCanvas.menu.showAt(menu, AppCanvas.menuX, AppCanvas.height - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
	}
}
