package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A stock entry: an id and how many are held (seeds, goods, farm items, thrown food). The town
 * shop uses it as an item entry too (category, spriteIndex, prices).
 */
public class Crop {
    public short id;
    public int count;
    public String name = "";
    /** The icon shown for it; icons[0] comes from its crop or produce definition. */
    public Image[] icons = new Image[1];
    /** [0] coin, [1] gold; for goods [0] is the sale price of one. */
    public int[] prices = new int[2];
    /**
     * Shop fields: the entry's category and its sprite index.
     */
    public int category;
    public int spriteIndex;

    /** The entry with this id, or null. */
    public static Crop find(Vector list, int id) {
        // A linear search: the first entry with the id wins, so later duplicates are never
        // returned.
        for (int i = 0; i < list.size(); ++i) {
            Crop crop = (Crop) list.elementAt(i);
            if (crop.id == id) {
                return crop;
            }
        }
        return null;
    }
}
