package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A plot menu entry drawn with the hoe of the farm tool sprite.
 */
final class HoeMenuItem extends MenuItem {
    HoeMenuItem(final FarmScreen farm, final String label, final Action action) {
        super(label, action);
    }

    public void paint(final Graphics g, final int x, final int y) {
        // While the sprite is not loaded the entry draws nothing and no error occurs.
        if (FarmScreen.toolSprite != null) {
            FarmScreen.toolSprite.drawFrame(0, x, y, 0, Graphics.HCENTER | Graphics.VCENTER, g);
        }
    }
}
