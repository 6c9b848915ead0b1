/*
 * Treats one image as a grid of equal frames and draws any frame by number, with a transform and
 * an anchor, through drawRegion.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into frames of one size, left to right, then top to bottom.
 */
public class Sprite {
    public Image image;
    public int frameWidth;
    public int frameHeight;
    public int frameCount;

    public Sprite(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        // Counts only whole frames; for example, a 40x24 image with 16x8 frames has 2 columns
        // times 3 rows, so 6 frames.
        this.frameCount = image.getWidth() / frameWidth * (image.getHeight() / frameHeight);
    }

    /** The named frame sheet of the open pack. */
    public static Sprite load(String name, int frameWidth, int frameHeight) {
        // Reads from the pack ResourceLocator has open, so it must be called between open and
        // close.
        return new Sprite(ResourceLocator.loadImage(name), frameWidth, frameHeight);
    }

    public void drawFrame(int frame, int x, int y, int transform, Graphics g) {
        drawFrame(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
    }

    public void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
        int columns = image.getWidth() / frameWidth;
        if (anchor == 0) {
            anchor = Graphics.TOP | Graphics.LEFT;
        }
        // With 2 columns, frame 5 lies at column 1, row 2.
        g.drawRegion(image, (frame % columns) * frameWidth, (frame / columns) * frameHeight, frameWidth, frameHeight, transform, x, y, anchor);
    }
}
