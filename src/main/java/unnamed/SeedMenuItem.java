/*
 * Menu entry that paints its crop's seed picture, looked up by the crop's id, at the given point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SeedMenuItem extends MenuItem {
    private final Crop crop;

    SeedMenuItem(String title, Action action, Crop crop) {
        super(title, action);
        this.crop = crop;
    }

    public final void paint(Graphics graphics, int x, int y) {
        GameData.getSeedCrop(this.crop.id).drawImage(graphics, 7, x, y, 3);
    }
}
