package unnamed;

/**
 * An item a player has, by its catalog id, with its wear (0..100) and a note.
 */
public class ItemRef {
    public short id;
    public int wear;
    /**
     * The note starts as the empty string, not null.
     */
    public String note = "";

    public ItemRef() {
    }

    /**
     * Only the id is set here; wear stays 0.
     */
    public ItemRef(short id) {
        this.id = id;
    }
}
