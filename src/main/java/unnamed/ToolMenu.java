package unnamed;

import java.util.Vector;

import main.AppCanvas;

/**
 * Opens the farm tool menu; each entry runs its own action.
 */
final class ToolMenu implements Action {
	public void perform() {
		Vector menu;
		(menu=new Vector()).addElement(new IconMenuItem2("water", "Menyiram", new WaterAction()));
		menu.addElement(new IconMenuItem2("bug", "Basmi Hama", new PestControlAction()));
		// Id -1 makes FertilizeAction show a fertilizer picker instead of applying one.
		menu.addElement(new IconMenuItem2("puk", "Pupuk", new FertilizeAction(-1)));
		menu.addElement(new IconMenuItem2("cangkul", "Cangkul", new HoeAction()));
		menu.addElement(new IconMenuItem2("panen", "Panen", new HarvestAction()));
		// Planting opens the seed submenu rather than planting directly.
		menu.addElement(new IconMenuItem2("tanam", "Tanam", new SeedMenu()));
		AppCanvas.menu.showAt(menu, AppCanvas.menuX, AppCanvas.height - GameLogic.tileSize * Scale.factor - 10, GameLogic.tileSize * Scale.factor, GameLogic.tileSize * Scale.factor);
	}
}
