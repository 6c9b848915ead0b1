package unnamed;

import javax.microedition.lcdui.Image;

/**
 * An animal kind (id 50..99, the animal's type) and what it gives. Category 1 and 2 live in
 * pens, 3 are guard dogs, 4 live in the pond.
 */
public final class ProduceDef {
    /**
     * The kind's type id; the same value stands for every animal of that kind.
     */
    public int id;
    public String name;
    public int category;
    /**
     * Minutes the animal takes to give its produce.
     */
    public int produceMinutes;
    /** The produce's icon in ItemDatabase, -1 for none. */
    public int productIconId;
    /** Animal prices: [0] coin, [1] gold. */
    public int[] prices = new int[2];
    /** The sale value of the produce. */
    public byte value;
    public Image icon;
}
