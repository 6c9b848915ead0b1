package unnamed;

/**
 * World requests: moving, chat, actions, friends, shops and area changes.
 */
public final class WorldRequests extends RequestBase {
    /** Request types of the world; each reply has the type of its request unless noted. */
    public static final byte AREA = 70;          // next instance of an area; reply: the area entered
    public static final byte WARP = 71;          // go to a place; reply: the area entered
    public static final byte ARRIVE = 73;        // reply only: a player came into the area
    public static final byte LEAVE = 74;         // reply only: a player left the area
    public static final byte POSITION = 75;
    public static final byte CHAT = 76;
    public static final byte CONFIRM = 78;       // flower, kiss, gift
    public static final byte PICKUP = 79;        // pick up an object; reply byte 0 picked, 1 thrown
    public static final byte FRIEND_ADD = 81;
    public static final byte FRIEND_ANSWER = 82;
    public static final byte DETAILS = 83;
    public static final byte CHOICE = 91;
    public static final byte FOOD = 92;
    public static final byte TRADE = 93;
    public static final byte HOME_VISIT = 95;
    public static final byte CONDITION = 98;     // reply only: a player's condition and its value
    public static final byte MESSAGE = 99;       // reply only: a message and the gold after it
    public static final byte STATUS = 0x39;      // GameRequests.sendSelectSlot; reply to the others

    static WorldRequests instance;

    /**
     * Created on the first call. The field is package visible, so other classes in the package can
     * replace it.
     */
    public static WorldRequests getInstance() {
        if (instance == null) {
            instance = new WorldRequests();
        }
        return instance;
    }

    /** Goes to the next instance of the area: byte area. */
    public void changeArea(byte area) {
        beginPacket(AREA);
        // The reply is the area entered rather than an echo of this request.
        writeValue(area);
        endPacket();
    }

    /** Goes to place n (the teleport list, 20 free area, 22 ...): int place, int arg. */
    public void warp(int place, int arg) {
        beginPacket(WARP);
        writeInt(place);
        // arg is sent with every place, even places that do not use it.
        writeInt(arg);
        endPacket();
    }

    /** The player's position: short x, short y, byte direction. */
    public void sendPosition(int x, int y, int direction) {
        beginPacket(POSITION);
        // The cast wraps coordinates outside -32768..32767. Example: 40000 is sent as -25536.
        writeShortValue((short) x);
        writeShortValue((short) y);
        writeValue(direction);
        endPacket();
    }

    /** A line of public chat: UTF text. */
    public void sendEmote(String text) {
        beginPacket(CHAT);
        writeString(text);
        endPacket();
    }

    /** Flower (0), hit (100), kiss (101) or gift (102) to a player: int id, byte code. */
    public void sendInteraction(int targetId, int code) {
        beginPacket(CONFIRM);
        writeInt(targetId);
        // Codes 0 and 100 to 102 must fit in the single byte the format gives them.
        writeValue(code);
        endPacket();
    }

    /** Picks up the object on the ground: int object id. */
    public void pickUp(int objectId) {
        beginPacket(PICKUP);
        writeInt(objectId);
        endPacket();
    }

    /** Asks a player to be a friend: int id. */
    public void requestAdd(int id) {
        beginPacket(FRIEND_ADD);
        writeInt(id);
        endPacket();
    }

    /** Accepts (true) a friend request, or declines it or ends the friendship (false): int id, bool. */
    public void setFriend(int id, boolean accept) {
        beginPacket(FRIEND_ANSWER);
        writeInt(id);
        // The flag goes out as byte 1 or byte 0.
        writeValue(accept ? 1 : 0);
        endPacket();
    }

    /** A player's details: int id. */
    public void requestDetails(int id) {
        beginPacket(DETAILS);
        writeInt(id);
        endPacket();
    }

    /** The choice made in a server list: int list, int category, byte index. */
    public void sendChoice(int list, int category, int index) {
        beginPacket(CHOICE);
        writeInt(list);
        writeInt(category);
        // The index must fit in one byte, unlike the two ints before it.
        writeValue(index);
        endPacket();
    }

    /** Buys food of the food shops: int crop id. */
    public void buyFood(int cropId) {
        beginPacket(FOOD);
        writeInt(cropId);
        endPacket();
    }

    /** Buys item itemId for a player, paid in currency 1 (gold) or 2: int id, int item, byte currency. */
    public void sendTrade(int targetId, int itemId, int currency) {
        beginPacket(TRADE);
        writeInt(targetId);
        writeInt(itemId);
        writeValue(currency);
        endPacket();
    }

    /** Answers a house visit: byte kind (1 go), int owner id. */
    public void answerHouseVisit(int kind, int ownerId) {
        beginPacket(HOME_VISIT);
        // Kind comes first here, ahead of the id, unlike the other requests that lead with an id.
        writeValue(kind);
        writeInt(ownerId);
        endPacket();
    }
}
