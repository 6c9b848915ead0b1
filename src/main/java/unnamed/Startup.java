package unnamed;

import main.AppCanvas;

/**
 * Loads what every screen shares, once: the row height, the arrow frames and the city list.
 */
public final class Startup {
    private static boolean done;

    public static void init() {
        if (done) {
            return;
        }
        // Set first, so later calls never load again, even if a step below fails.
        done = true;
        BaseScreen.rowHeight = AppCanvas.font.textHeight() + 6;
        ResourceLocator.open("/main.av");
        // Must load while the pack is open. close follows right after.
        Painter.spriteSheet = Sprite.load("arrow", 8, 8);
        ResourceLocator.close();
        CityScreen.getInstance().loadCities();
    }
}
