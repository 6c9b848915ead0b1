package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A furniture item placed in a house: x and y are the pixels of its origin cell (y one more when
 * it stands under a wall), variant its rotation (1 is mirrored).
 */
public final class PlacedFurniture extends Entity {
    public byte variant;
    public byte owner;

    public PlacedFurniture(int itemId, int x, int y, byte variant) {
        this.itemId = itemId;
        this.x = x;
        this.y = y;
        this.variant = variant;
    }

    public void paint(Graphics g) {
        ItemDef def = ItemDatabase.getFurniture(itemId);
        // Offsets are in unscaled pixels and are scaled together with x.
        int px = (x + def.offsetX) * Scale.factor;
        // y is rounded down to its 24-pixel row, so the extra pixel under a wall does not move the
        // drawing. For example, y 49 draws at 48.
        int py = (y / 24 * 24 + def.offsetY) * Scale.factor;
        // 0 draws as is. Any other variant draws mirrored.
        if (variant == 0) {
            ItemDatabase.drawItem(g, def.imageId, px, py, 0);
            return;
        }
        Image image = ItemDatabase.getImage(def.imageId);
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, px, py, Graphics.TOP | Graphics.LEFT);
    }
}
