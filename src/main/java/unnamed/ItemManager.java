package unnamed;

import java.util.Vector;

/**
 * Item requests: the collection, the owners and the use of items.
 */
public final class ItemManager extends RequestBase {
    /** Request type: use (buy and wear) an item; the reply is the one of TownRequests.MOVE_ITEM. */
    public static final byte USE = 96;
    /** Request type: buy an item for yourself by its id (the ID shop); the reply is ToolServer's. */
    public static final byte GRANT = 29;
    /** The option of the lucky draw (Undian) that the mystery shop opens. */
    static final int LUCKY_DRAW = 5;

    static ItemManager instance;
    /** The items offered for the farm of the last keepWearableAndPayable. */
    public Vector offeredItems = new Vector();

    public static ItemManager getInstance() {
        if (instance == null) {
            instance = new ItemManager();
        }
        return instance;
    }

    /** Collects the catalog's items of the category that have a price. */
    public void collectPriced(int category, Farm farm) {
        // Clears the previous offer first; the farm is not used here.
        offeredItems.removeAllElements();
        for (int i = 0; i < ItemDatabase.catalog.length; i++) {
            Item item = ItemDatabase.catalog[i];
            // Null slots are skipped; priced means either price above 0.
            if (item != null && item.category == category && (item.costs[0] > 0 || item.costs[1] > 0)) {
                offeredItems.addElement(item);
            }
        }
    }

    /**
     * Keeps the collected items that farm can wear and that can be paid in one of the currencies
     * (bit 1 gold, bit 2 the second currency).
     */
    public void keepWearableAndPayable(int currencies, Farm farm) {
        // Walks backwards so a removal does not shift the next element out of reach.
        for (int i = offeredItems.size() - 1; i >= 0; i--) {
            Item item = (Item) offeredItems.elementAt(i);
            // Every collected item must be a Descriptor, or this cast throws.
            int gender = ((Descriptor) item).gender;
            // Bit 1 checks costs[0], bit 2 costs[1]; currencies 3 keeps an item with either price.
            boolean payable = ((currencies & 1) != 0 && item.costs[0] > 0) || ((currencies & 2) != 0 && item.costs[1] > 0);
            // Gender 0 fits every farm; any other only the farm of that gender.
            if (!payable || (gender != 0 && gender != farm.gender)) {
                offeredItems.removeElementAt(i);
            }
        }
    }

    /** The mystery shop: the lucky draw's options, offered to farm. */
    public void openLuckyDraw(Farm farm) {
        TownRequests.getInstance().openQuest(LUCKY_DRAW, farm.id);
    }

    /** Buys the item and wears it at once: int item id. */
    public static void buyAndWear(Item item) {
        ItemManager manager = getInstance();
        // begin, write and end must stay in this order to frame one packet.
        manager.beginPacket(USE);
        manager.writeInt(item.id);
        manager.endPacket();
    }

    /**
     * Buys the item for yourself (the ID shop), paid in money, or in gold when it has no money
     * price: short item id.
     */
    public static void buyForSelf(short itemId) {
        ItemManager manager = getInstance();
        manager.beginPacket(GRANT);
        // The id goes out as a short here, while buyAndWear writes an int.
        manager.writeShortValue(itemId);
        manager.endPacket();
    }
}
