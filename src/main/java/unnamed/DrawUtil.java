package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Small drawing helpers.
 */
public final class DrawUtil {
    /** Fills (x, y, w, h) with colour rgb. */
    public static void fillRect(int x, int y, int w, int h, int rgb, Graphics g) {
        // The colour of g stays rgb for any drawing that follows.
        g.setColor(rgb);
        g.fillRect(x, y, w, h);
    }
}
