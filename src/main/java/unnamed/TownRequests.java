package unnamed;

import main.GameMidlet;

/**
 * Account requests: register (-30), ATM (-23), hotline (5); the town's screens, profile, items and lists.
 */
public final class TownRequests extends RequestBase {
    /** Request types of the town; each reply has the type of its request. */
    public static final byte SCREEN = 72;        // 8/9 town (reply: the area entered), 3 tables, 10 farm, 11 house
    public static final byte PRIVATE = 77;
    public static final byte MODE = 80;
    public static final byte PROFILE = 84;
    public static final byte MOVE_ITEM = 85;
    public static final byte DELETE_ITEM = 86;
    public static final byte UPGRADE = 87;
    public static final byte QUEST_ACTION = 88;
    public static final byte REQUEST = 89;       // reply byte 0 choices (top ten), 1 visitor items (NPC)
    public static final byte OPEN_QUEST = 90;
    public static final byte CONTAINER = 94;
    public static final byte ATM = -23;
    /** Requests of a card table (byte room, byte table first); the reply has the request's type. */
    public static final byte TABLE_CHAT = 9;     // UTF text; reply to the others: int id, UTF text
    public static final byte TABLE_KICK = 11;    // int id; reply to the table: int id
    public static final byte TABLE_READY = 16;   // bool; reply to the table: int id, bool
    public static final byte TABLE_STAKE = 19;   // int stake; reply to the table: int stake
    public static final byte TABLE_PASSWORD = -99; // UTF password, empty for none; no reply

    private static TownRequests instance;

    /**
     * Created on the first call and shared after that. The null check is not synchronized.
     */
    public static TownRequests getInstance() {
        if (instance == null) {
            instance = new TownRequests();
        }
        return instance;
    }

    /** A request of the given type whose payload is the bytes given, or none. */
    public void sendCommand(byte type, byte[] payload) {
        // The payload is written raw after the type, with no length prefix. A null payload sends
        // the type alone.
        beginPacket(type);
        try {
            if (payload != null) {
                outgoing.getStream().write(payload, 0, payload.length);
            }
        } catch (java.io.IOException e) {
        }
        // An IOException while writing is ignored, and the packet is ended anyway.
        endPacket();
    }

    /** Goes to screen n (8 and 9 the town, 10 the farm, 11 the houses): byte screen. */
    public void changeScreen(int screen) {
        // The local screen id is set before any reply arrives, so it changes even if the server
        // never answers.
        GameMidlet.screenId = screen;
        beginPacket(SCREEN);
        writeValue(screen);
        endPacket();
    }

    /** The mode of screen 3: byte mode. */
    public void selectMode(int mode) {
        beginPacket(MODE);
        // The mode only matters on screen 3, the tables.
        writeValue(mode);
        endPacket();
    }

    /** A private message: int id, UTF text. */
    public void sendText(int targetId, String text) {
        beginPacket(PRIVATE);
        writeInt(targetId);
        writeString(text);
        endPacket();
    }

    /** The player's own stats and container: int id. */
    public void viewProfile(int id) {
        beginPacket(PROFILE);
        writeInt(id);
        endPacket();
    }

    /** Moves an item between the body (1) and the container (0): int item, byte to. */
    public void moveItem(int itemId, byte to) {
        beginPacket(MOVE_ITEM);
        writeInt(itemId);
        writeValue(to);
        endPacket();
    }

    /** Deletes a worn (0) or a container (1) item: int item, byte from. */
    public void deleteItem(int itemId, int from) {
        beginPacket(DELETE_ITEM);
        writeInt(itemId);
        writeValue(from);
        endPacket();
    }

    /** Makes the container bigger: byte kind. */
    public void upgradeContainer(int kind) {
        beginPacket(UPGRADE);
        writeValue(kind);
        endPacket();
    }

    /** A main-menu entry of the server: int entry id, int target id or -1. */
    public void sendAction(int entryId, int targetId) {
        beginPacket(QUEST_ACTION);
        writeInt(entryId);
        // Both ints always go out. Pass -1 when the entry has no target.
        writeInt(targetId);
        endPacket();
    }

    /** A top-ten list (1 club, 2 fishing, 3 farm) or an NPC's menu (its id): int id. */
    public void request(int id) {
        beginPacket(REQUEST);
        writeInt(id);
        endPacket();
    }

    /** An option of an NPC's menu: int option id, int target id or -1. */
    public void openQuest(int optionId, int targetId) {
        beginPacket(OPEN_QUEST);
        writeInt(optionId);
        // As with sendAction, -1 stands for no target, and the field is always written.
        writeInt(targetId);
        endPacket();
    }

    /** The exchange of an NPC: int NPC id. */
    public void requestContainer(int id) {
        beginPacket(CONTAINER);
        writeInt(id);
        endPacket();
    }

    /** The local player's ready flag at a table. */
    public void sendReady(byte room, byte table, boolean ready) {
        beginPacket(TABLE_READY);
        // Every table request starts with room and then table, before its own fields. The reply
        // keeps the request's type.
        writeValue(room);
        writeValue(table);
        try {
            // The flag is written straight to the stream. An IOException is dropped and the packet
            // still ends.
            outgoing.getStream().writeBoolean(ready);
        } catch (java.io.IOException e) {
        }
        endPacket();
    }

    /** The owner sends a player away from the table. */
    public void kickFromTable(byte room, byte table, int id) {
        beginPacket(TABLE_KICK);
        writeValue(room);
        writeValue(table);
        // The player to remove is identified by id, and the whole table receives that id back.
        writeInt(id);
        endPacket();
    }

    /** The owner locks the table with a password (or unlocks it with an empty one). */
    public void sendPassword(byte room, byte table, String password) {
        beginPacket(TABLE_PASSWORD);
        writeValue(room);
        writeValue(table);
        // An empty string removes the password. The server sends no reply for this type.
        writeString(password);
        endPacket();
    }

    /** A chat line at a table. */
    public void sendTableChat(byte room, byte table, String text) {
        beginPacket(TABLE_CHAT);
        writeValue(room);
        writeValue(table);
        // The server sends the line on to the other players with the sender's id.
        writeString(text);
        endPacket();
    }

    /** The owner sets the table's stake. */
    public void sendTableStake(byte room, byte table, int stake) {
        beginPacket(TABLE_STAKE);
        writeValue(room);
        writeValue(table);
        // The stake is a full int, unlike the one-byte room and table.
        writeInt(stake);
        endPacket();
    }
}
