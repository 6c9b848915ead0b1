package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class FarmBuildMenu implements Action {
    public void perform() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Peternakan", new TeleportFarmAction()));
        items.addElement(new MenuItem("Perumahan", new TeleportHousingAction()));
        AppCanvas.menu.show(items, 2);
    }
}
