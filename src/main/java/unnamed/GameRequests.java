/*
 * Builds outgoing requests through the RequestBase helpers: each method opens a packet with a type
 * byte, writes its payload and closes it with endPacket. Payloads go either through the helper
 * writers or straight to outgoing.getStream(); in the latter case an IOException is swallowed and
 * endPacket still runs with whatever was written. Some data requests show a progress message after
 * the packet is closed. The HOUSE constants are the types the house methods send, plus reply-only
 * types.
 */
package unnamed;

import java.io.IOException;

public final class GameRequests extends RequestBase {
    /** House requests and replies. */
    public static final byte HOUSE_TILE_SHEET = (byte) 0xB7;
    public static final byte HOUSE_ITEM_POSITION = (byte) 0xB9;
    public static final byte HOUSE_DISTRICTS = (byte) 0xBD;
    public static final byte HOUSE_VISIT = (byte) 0xBF;
    public static final byte HOUSE_CATALOG = (byte) 0xD5;
    /** Reply only: the housing area is entered (district, tile sheet version). */
    public static final byte HOUSE_AREA = -100;
    public static final byte HOUSE_BUY = -101;
    public static final byte HOUSE_MOVE = -102;
    public static final byte HOUSE_ROTATE = -103;
    public static final byte HOUSE_SELL = -104;
    public static final byte HOUSE_FLOOR = -105;
    public static final byte HOUSE_PAY = -106;
    public static final byte HOUSE_KICK = -107;
    public static final byte HOUSE_PASSWORD = -108;

    private static GameRequests instance;

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static GameRequests getInstance() {
        if (instance == null) {
            instance = new GameRequests();
        }
        return instance;
    }

    public final void requestItem(short parId) {
        beginPacket((byte) 0xF2);
        writeShortValue(parId);
        endPacket();
        // Progress is shown only after endPacket has handed the request to RequestBase.
        main.AppCanvas.showProgress("Dapatkan Data...");
    }

    public final void requestRoomList() {
        beginPacket((byte) 0xF1);
        endPacket();
        main.AppCanvas.showProgress("Dapatkan Data...");
    }

    public final void requestMapData() {
        beginPacket((byte) 0xF0);
        endPacket();
        main.AppCanvas.showProgress("Dapatkan Data...");
    }

    public final void requestRanking() {
        beginPacket((byte) 0xDB);
        endPacket();
        main.AppCanvas.showProgress("Dapatkan Data...");
    }

    /**
     * Leave and cancel carry no payload; only their type bytes differ.
     */
    public final void sendLeaveRoom() {
        beginPacket((byte) 0xD8);
        endPacket();
    }

    public final void sendCancel() {
        beginPacket((byte) 0xD7);
        endPacket();
    }

    public final void sendSelectSlot(int parId) {
        // Slot selection is sent only while GameMidlet.screenId is 9 or 11. In any other state the
        // call returns without sending anything.
        if (main.GameMidlet.screenId != 9 && main.GameMidlet.screenId != 11) {
            return;
        }
        beginPacket((byte) 0x39);
        writeValue(parId);
        endPacket();
    }

    /**
     * writeShort keeps the low 16 bits of the id and writeByte the low 8 bits of the slot.
     */
    public final void sendTeamChange(int parId, int parSlot) {
        beginPacket((byte) 0xE8);
        try {
            outgoing.getStream().writeShort(parId);
            outgoing.getStream().writeByte(parSlot);
        } catch (Exception ex) {
        }

        endPacket();
    }

    /**
     * Layout: short id, short count, one byte per card, then a trailing short 0, so three cards
     * make 2 + 2 + 3 + 2 = 9 bytes. Each card value keeps only its low 8 bits.
     */
    public final void sendCardSelection(short[] parCards, int parId) {
        beginPacket((byte) 0xD2);
        try {
            outgoing.getStream().writeShort(parId);
            outgoing.getStream().writeShort(parCards.length);
            for (int i = 0; i < parCards.length; i++) {
                outgoing.getStream().writeByte(parCards[i]);
            }
            outgoing.getStream().writeShort(0);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendMoveUnit(PlacedFurniture u) {
        beginPacket((byte) 0xB6);
        try {
            outgoing.getStream().writeShort(u.itemId);
            // Pixel positions are divided by 24 to get grid cells, so x 100 is sent as cell 4.
            // The cell index has to fit in one byte.
            outgoing.getStream().writeByte(u.x / 24);
            outgoing.getStream().writeByte(u.y / 24);
            // The last byte is the variant; sendAttackUnit has the same layout but sends the owner
            // there instead.
            outgoing.getStream().writeByte(u.variant);
        } catch (IOException e) {
        }
        endPacket();
    }

    public final void sendHouseVisit(int ownerId) {
        // Loading is hidden before the visit request is built.
        main.AppCanvas.hideLoading();
        beginPacket(HOUSE_VISIT);
        writeInt(ownerId);
        endPacket();
    }

    public final void sendAttackUnit(PlacedFurniture u) {
        beginPacket((byte) 0xBE);
        try {
            outgoing.getStream().writeShort(u.itemId);
            outgoing.getStream().writeByte(u.x / 24);
            outgoing.getStream().writeByte(u.y / 24);
            outgoing.getStream().writeByte(u.owner);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void requestFriendDistricts(int parTypeId) {
        beginPacket(HOUSE_DISTRICTS);
        writeValue(parTypeId);
        endPacket();
    }

    public final void sendSkillUse(int parTypeId) {
        beginPacket((byte) 0xBB);
        // Skill use and unit upgrade each send one int after their own type byte.
        writeInt(parTypeId);
        endPacket();
    }

    public final void sendUnitUpgrade(int parTypeId) {
        beginPacket((byte) 0xBA);
        writeInt(parTypeId);
        endPacket();
    }

    /**
     * Same item short as sendMoveUnit, but the from and to cells and the variant are written as
     * given, one byte each, without dividing by 24.
     */
    public final void sendItemPosition(int itemId, int fromX, int fromY, int toX, int toY, int variant) {
        beginPacket(HOUSE_ITEM_POSITION);
        try {
            outgoing.getStream().writeShort(itemId);
            outgoing.getStream().writeByte(fromX);
            outgoing.getStream().writeByte(fromY);
            outgoing.getStream().writeByte(toX);
            outgoing.getStream().writeByte(toY);
            outgoing.getStream().writeByte(variant);
        } catch (IOException e) {
        }
        endPacket();
    }

    public final void sendChatMessage(String parMessage, int parNamePrefix, int parBounty) {
        beginPacket((byte) 0xB5);
        try {
            // The bounty byte comes first and decides the tail: with bounty 1 an int follows the
            // UTF text, and any other value ends the packet after it.
            outgoing.getStream().writeByte(parBounty);
            outgoing.getStream().writeUTF(parMessage);
            if (parBounty == 1) {
                outgoing.getStream().writeInt(parNamePrefix);
            }
        } catch (IOException e) {
        }
        endPacket();
    }

    /** Buys a furniture item for the cell, paid in coins (currency 0) or gold (1). */
    public final void sendBuyItem(int itemId, int tileX, int tileY, int currency) {
        // itemId is narrowed to a short, keeping its low 16 bits; the cell and currency values go
        // through writeValue.
        beginPacket(HOUSE_BUY);
        writeShortValue((short) itemId);
        writeValue(tileX);
        writeValue(tileY);
        writeValue(currency);
        endPacket();
    }

    public final void sendMoveItem(int itemId, int fromX, int fromY, int toX, int toY) {
        beginPacket(HOUSE_MOVE);
        writeShortValue((short) itemId);
        writeValue(fromX);
        writeValue(fromY);
        writeValue(toX);
        writeValue(toY);
        endPacket();
    }

    public final void sendRotateItem(int itemId, int tileX, int tileY, int variant) {
        beginPacket(HOUSE_ROTATE);
        writeShortValue((short) itemId);
        writeValue(tileX);
        writeValue(tileY);
        writeValue(variant);
        endPacket();
    }

    public final void sendSellItem(int itemId, int tileX, int tileY) {
        beginPacket(HOUSE_SELL);
        writeShortValue((short) itemId);
        writeValue(tileX);
        writeValue(tileY);
        endPacket();
    }

    /** The whole floor and wallpaper of the house; the reply tells the cost. */
    public final void sendHouseTiles(short[] tiles) {
        // The count goes first as a short, then one short per tile, so three tiles write four
        // shorts.
        beginPacket(HOUSE_FLOOR);
        writeShortValue((short) tiles.length);
        for (int i = 0; i < tiles.length; i++) {
            writeShortValue(tiles[i]);
        }
        endPacket();
    }

    /** Pays the floor and wallpaper asked for: 0 coins, 1 gold, -1 declines. */
    public final void sendHousePayment(int currency) {
        beginPacket(HOUSE_PAY);
        writeValue(currency);
        endPacket();
    }

    public final void sendKick(int visitorId) {
        beginPacket(HOUSE_KICK);
        writeInt(visitorId);
        endPacket();
    }

    /** The owner sets the password of the house (empty opens it); a visitor answers it. */
    public final void sendHousePassword(int ownerId, String password) {
        beginPacket(HOUSE_PASSWORD);
        writeInt(ownerId);
        writeString(password);
        endPacket();
    }

    public final void requestIconImage(short parId) {
        // The icon id is printed to standard output before the request is sent.
        System.out.println("GET_IMG_ICON: " + parId);
        beginPacket((byte) -80);
        writeShortValue(parId);
        endPacket();
    }

    public final void requestPlayerInfo(short parCellId) {
        beginPacket((byte) 0xAC);
        // writeValue is used here instead of writeShortValue as in requestIconImage.
        writeValue(parCellId);
        endPacket();
    }

}
