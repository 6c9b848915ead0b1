package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The house tile sheet: one column of square tiles, the last of which marks the door, and the
 * version it was saved with.
 */
public final class TileMap {
    /**
     * A plain holder: both fields are public and start as 0 and null.
     */
    public short version;
    public Image image;
}
