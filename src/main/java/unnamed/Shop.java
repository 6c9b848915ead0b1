package unnamed;

/**
 * Shop requests.
 */
public final class Shop extends RequestBase {
    /** Request type: the lottery's call of an item; the reply is a message (WorldRequests.MESSAGE layout). */
    public static final byte CALL = 97;

    static Shop instance;

    public static Shop getInstance() {
        if (instance == null) {
            instance = new Shop();
        }
        return instance;
    }

    /** Calls the item of the lottery for a player: int player id, UTF item name. */
    public void callItem(int playerId, String itemName) {
        // Writes go between beginPacket and endPacket in the order read: id, then name.
        beginPacket(CALL);
        writeInt(playerId);
        writeString(itemName);
        endPacket();
    }
}
