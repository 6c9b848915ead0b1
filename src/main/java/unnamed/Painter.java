/*
 * Draws frames. showTitle sizes and centres the one shared titled window and sets the height of
 * its title band, and paint then draws it from those stored values, so showTitle must come first.
 * The static drawPanel and drawSelection are used by other screens on their own.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * Draws panels: the titled window of a screen (showTitle, then paint), plain panels and the
 * selection bar.
 */
public final class Painter {
    private static Painter instance;
    public static int topMargin = 20;
    /** Arrow frames. */
    public static Sprite spriteSheet;
    public int originX;
    public int originY;
    public int width;
    public int height;
    private String title = "";

    public static Painter getInstance() {
        if (instance == null) {
            instance = new Painter();
        }
        return instance;
    }

    /** Sizes the window to w x h, centred on the screen. */
    public void showTitle(String title, int w, int h, int style) {
        this.title = title;
        // The size is clamped to the screen, with the height kept above the soft-key bar. On a
        // 176x208 screen with a 20-pixel bar, h 250 becomes 188 and originY 0.
        width = w > AppCanvas.width ? AppCanvas.width : w;
        height = h > AppCanvas.height - BaseScreen.softKeyBarHeight ? AppCanvas.height - BaseScreen.softKeyBarHeight : h;
        originX = (AppCanvas.width - width) / 2;
        originY = (AppCanvas.height - BaseScreen.softKeyBarHeight - height) / 2;
        topMargin = AppCanvas.font.textHeight() + 6;
    }

    public void paint(Graphics g) {
        drawPanel(g, originX, originY, width, height);
        g.setColor(0x8C4A12);
        g.fillRect(originX + 3, originY + 3, width - 6, topMargin - 3);
        AppCanvas.footerFont.drawText(g, title, originX + width / 2, originY + 4, 2);
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(0xFFF3D6);
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(0x8C4A12);
        // The outline is one pixel smaller than the fill, so it stays inside the box.
        g.drawRoundRect(x, y, w - 1, h - 1, 8, 8);
    }

    public static void drawSelection(Graphics g, int x, int y, int w, int h) {
        g.setColor(0xF7C35F);
        g.fillRect(x, y, w, h);
    }
}
