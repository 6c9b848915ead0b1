package unnamed;

import java.util.Vector;

/**
 * A piece of furniture of the house catalog (/data/furniture): title "category:name", the image
 * and its unscaled offsets, the cells it covers (MapPoint offsets), where it may stand (0 not sold,
 * 2 on the wall, other on the floor), its walk layer and its two prices.
 */
public final class ItemDef {
    public int id;
    public String title = "";
    public int imageId;
    public int offsetX;
    public int offsetY;
    /**
     * Filled from the "x,y;x,y" field by ItemDatabase.loadFurniture; empty until then.
     */
    public Vector footprint = new Vector();
    public int placement;
    public int layer;
    /** The coin price. */
    public int coinPrice;
    /** The gold price. */
    public int goldPrice;
}
