package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item drawn with the fertilizer's sprite at the given position.
 */
final class FertilizerMenuItem extends MenuItem
{
    private final SpriteObject sprite;
    
    FertilizerMenuItem(final String text, final Action action, final SpriteObject sprite) {
        super(text, action);
        this.sprite = sprite;
    }
    
    public final void paint(final Graphics g, final int x, final int y) {
        this.sprite.drawImage(g, x, y, 0, 0);
    }
}
