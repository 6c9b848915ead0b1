package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class FarmBuildMenu implements Action {
    public void perform() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Peternakan", new BuildFarmAction()));
        items.addElement(new MenuItem("Perumahan", new BuildHouseAction()));
        AppCanvas.menu.show(items, 2);
    }
}
