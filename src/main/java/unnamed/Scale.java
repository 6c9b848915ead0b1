package unnamed;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * The root of everything that takes input and paints: screens, dialogs and menus. It holds the
 * soft keys (left, right, centre), the fire-key item and the display scale.
 */
public class Scale {
    /** 1 for normal screens, 2 for large ones; also picks the art folder. */
    public static int factor = 1;
    public static int margin = 4;
    /** Whether the device runs the game full screen (set by the settings). */
    public static boolean fullScreen = true;
    public MenuItem leftItem;
    public MenuItem rightItem;
    public MenuItem centerItem;
    /** The item the fire key runs; centerItem when null. */
    public MenuItem focus;
    public boolean active;
    /** The screen this one was shown over; popScreen goes back to it. */
    public Scale previous;

    public static boolean isLarge() {
        return factor > 1;
    }

    public void layout() {
    }

    public void update() {
    }

    public void onKey(int key) {
    }

    /** Called when the screen becomes current again after a window over it closes. */
    public void onResume() {
    }

    /** Makes this the current screen again, as it was left. */
    public void show() {
        // Previous is kept when this screen is already current, or when the current screen came
        // from this one. Otherwise going back from a window would make the two screens point at
        // each other.
        if (AppCanvas.currentScreen != this && (AppCanvas.currentScreen == null || AppCanvas.currentScreen.previous != this)) {
            previous = AppCanvas.currentScreen;
        }
        AppCanvas.clearTransient();
        AppCanvas.currentScreen = this;
        // Runs after this screen is current, so onResume sees itself as the current screen.
        onResume();
    }

    /**
     * A missing item, or an item without an action, does nothing.
     */
    private static void run(MenuItem item) {
        if (item != null && item.action != null) {
            item.action.perform();
        }
    }

    /** Soft keys, the fire key and taps on the soft-key bar. */
    public void handleInput() {
        boolean left = AppCanvas.takeSoftKey(0);
        boolean right = AppCanvas.takeSoftKey(1);
        boolean fire = AppCanvas.keys[5];
        // A tap released on the soft-key bar overrides the keys. The left third is left, the right
        // third is right, the middle is fire. At width 240, x below 80 is left and x above 160 is
        // right.
        if (AppCanvas.pointerReleased && AppCanvas.pointerY > AppCanvas.height - BaseScreen.softKeyBarHeight) {
            left = AppCanvas.pointerX < AppCanvas.width / 3;
            right = AppCanvas.pointerX > AppCanvas.width * 2 / 3;
            fire = !left && !right;
        }
        // Only one item runs per call: left before right, right before fire.
        if (left) {
            run(leftItem);
        } else if (right) {
            run(rightItem);
        } else if (fire) {
            // The fire key is cleared, so one press runs the item once.
            AppCanvas.keys[5] = false;
            run(focus != null ? focus : centerItem);
        }
    }

    /** The soft-key bar along the bottom. */
    public void paintScene(Graphics g) {
        AppCanvas.resetClip(g);
        int y = AppCanvas.height - BaseScreen.softKeyBarHeight;
        g.setColor(0x3B2411);
        g.fillRect(0, y, AppCanvas.width, BaseScreen.softKeyBarHeight);
        // Text is centred in the bar by the main font's height, though footerFont draws it.
        int textY = y + (BaseScreen.softKeyBarHeight - AppCanvas.font.textHeight()) / 2;
        if (leftItem != null) {
            // Labels sit 3 pixels in from each edge.
            AppCanvas.footerFont.drawText(g, leftItem.label, 3, textY, 0);
        }
        if (rightItem != null) {
            AppCanvas.footerFont.drawText(g, rightItem.label, AppCanvas.width - 3, textY, 1);
        }
        // The centre label shows what fire runs: focus first, else centerItem.
        MenuItem center = focus != null ? focus : centerItem;
        if (center != null) {
            AppCanvas.footerFont.drawText(g, center.label, AppCanvas.centerX, textY, 2);
        }
    }
}
