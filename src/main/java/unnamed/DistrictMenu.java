package unnamed;

import java.util.Vector;

import main.AppCanvas;

/**
 * The housing districts, shown when the housing area is entered; picking one goes on with
 * HouseEditor.onDistrictSelected.
 */
final class DistrictMenu implements Action {
    private final int count;

    DistrictMenu(int count) {
        this.count = count;
    }

    /**
     * The list is built again on each call, so count alone sets how many districts appear.
     */
    public final void perform() {
        Vector v = new Vector();
        for (int i = 0; i < count; i++) {
            // Items are numbered from 1 on screen, e.g. "Daerah 1" for index 0, but the action
            // keeps the zero-based i.
            v.addElement(new MenuItem("Daerah " + (i + 1), new DistrictAction(i)));
        }
        AppCanvas.menu.show(v, 2);
    }
}
