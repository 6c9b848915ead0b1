package unnamed;

/**
 * One frame of an animation: the parts it draws and each one's offset.
 */
public final class SpriteFrame {
    /**
     * The three arrays run in parallel: index i gives a part and its offset.
     */
    public byte[] partIds;
    public int[] offsetsX;
    public int[] offsetsY;
}
