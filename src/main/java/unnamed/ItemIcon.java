package unnamed;

/**
 * A region of an icon or sprite sheet: its id, position and size (unscaled) and the sheet it is
 * cut from.
 */
public final class ItemIcon {
    public int id;
    public int x;
    public int y;
    public int width;
    public int height;
    /**
     * getSprite sets only id, x, width and height; y and sheet stay 0.
     */
    public int sheet;
}
