package unnamed;

/**
 * The size in pixels of a furniture image.
 */
public final class ItemSize {
    public int width;
    public int height;

    /**
     * Width comes first, then height, both in pixels.
     */
    public ItemSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
