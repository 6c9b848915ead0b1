package unnamed;

/**
 * Item requests: the collection, the owners and the use of items.
 */
public final class ItemManager extends RequestBase {
    static ItemManager instance;

    public static ItemManager getInstance() {
        if (instance == null) {
            instance = new ItemManager();
        }
        return instance;
    }
}
