/*
 * A menu entry that draws a cached icon instead of text, loading it once through ImageCache when
 * the entry is built.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AutoFarmMenuItem extends MenuItem
{
    private Image icon;
    
    public AutoFarmMenuItem(final String iconName, final String label, final Action action) {
        super(label, action);
        this.icon = ImageCache.load(iconName);
    }
    
    public final void paint(final Graphics g, final int x, final int y) {
        // Anchor 3 is Graphics.HCENTER | Graphics.VCENTER, so the whole icon is centred on (x, y),
        // and transform 0 leaves it unrotated.
        g.drawRegion(this.icon, 0, 0, this.icon.getWidth(), this.icon.getHeight(), 0, x, y, 3);
    }
}
