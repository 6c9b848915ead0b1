package unnamed;

import javax.microedition.lcdui.Graphics;

final class PlainBuildingItem extends MenuItem {

    private final Building building;

    PlainBuildingItem(final FarmScreen shop, final String label,
                      final Action action, final Building building) {
        super(label, action);
        this.building = building;
    }

    public void paint(final Graphics g, final int x, final int y) {
        // Draws at x, y as given, without the half-cell offset other items apply.
        this.building.drawImage(g, x, y, 0, 3);
    }

}
