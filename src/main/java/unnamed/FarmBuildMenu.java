package unnamed;

import java.util.Vector;

import main.GameUi;

final class FarmBuildMenu implements Action {
    public void execute() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Peternakan", new BuildFarmAction()));
        items.addElement(new MenuItem("Perumahan", new BuildHouseAction()));
        GameUi.menuScreen.show(items, 2);
    }
}
