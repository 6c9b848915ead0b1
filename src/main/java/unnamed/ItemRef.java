package unnamed;

/**
 * An item a player has, by its catalog id.
 */
public class ItemRef {
    public short id;

    public ItemRef() {
    }

    public ItemRef(short id) {
        this.id = id;
    }
}
