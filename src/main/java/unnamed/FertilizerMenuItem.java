package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item drawn with the fertilizer's sprite at the given position.
 */
final class FertilizerMenuItem extends MenuItem
{
    private final Building sprite;
    
    FertilizerMenuItem(final String text, final Action action, final Building sprite) {
        super(text, action);
        this.sprite = sprite;
    }
    
    public final void paint(final Graphics g, final int x, final int y) {
        this.sprite.drawImage(g, x, y, 0, 0);
    }
}
