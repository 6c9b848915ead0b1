package unnamed;

import java.io.IOException;

/**
 * Holds the room and lobby request builders, with the same rule that the payload goes between
 * beginPacket and endPacket.
 */
public final class RoomRequests extends RequestBase {
    /** The friend list with each friend's housing district (sendRefresh). */
    public static final byte FRIENDS = (byte) 0xEE;
    /** The card tables; the replies to ROOMS, TABLES and JOIN have the request's type. */
    public static final byte ROOMS = 0x06;       // reply: the room list
    public static final byte TABLES = 0x07;      // byte room; reply: the room's tables
    public static final byte JOIN = 0x08;        // byte room, byte table, UTF password; reply: the table, or REFUSED
    public static final byte MOVE = 0x15;        // a move (2 bytes; reply 21) or the cards played (reply CARDS)
    public static final byte LEAVE = 0x31;       // reply to the others: 14
    public static final byte START = 0x35;       // reply: 20 (and HAND first at a card table)
    public static final byte SEATS = 0x38;       // byte room, byte table, byte players (2..4)
    public static final byte HAND = -98;         // reply only: byte room, byte table, byte n, n cards
    public static final byte CARDS = -97;        // reply only: room, table, int player, byte n, n cards, int next, bool clear
    public static final byte REFUSED = -96;      // reply only: UTF why a join was refused

    private static RoomRequests instance;

    public static RoomRequests getInstance() {
        if (instance == null) {
            instance = new RoomRequests();
        }

        return instance;
    }

    public final void requestRooms() {
        beginPacket(ROOMS);
        endPacket();
    }

    public final void requestTables(byte roomId) {
        beginPacket(TABLES);
        writeValue(roomId);
        endPacket();
    }

    public final void sendPlayerCount(byte roomId, byte tableId, int players) {
        beginPacket(SEATS);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
            outgoing.getStream().writeByte(players);
        } catch (Exception e) {
        }

        endPacket();
    }

    public final void sendJoinTable(byte roomId, byte tableId, String password) {
        beginPacket(JOIN);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
            outgoing.getStream().writeUTF(password);
        } catch (IOException e) {
        }
        endPacket();
    }

    public final void sendStartGame() {
        // 28 is 0x1C.
        beginPacket((byte) 28);
        endPacket();
    }

    public final void sendRefresh() {
        beginPacket(FRIENDS);
        endPacket();
    }

    public final void sendCards(byte roomId, byte tableId, byte[] cardValues) {
        // sendMove and sendTriple use the same packet type 0x15, and only the payload layout
        // differs. Here the length is one byte, so arrays longer than 255 lose the high bits of
        // their count.
        beginPacket(MOVE);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
            outgoing.getStream().writeByte(cardValues.length);
            for (int i = 0; i < cardValues.length; i++) {
                outgoing.getStream().write(cardValues[i]);
            }
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendLeaveTable(byte roomId, byte tableId) {
        beginPacket(LEAVE);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendStart(byte roomId, byte tableId) {
        beginPacket(START);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendMove(byte roomId, byte tableId, byte column, byte row) {
        beginPacket(MOVE);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
            outgoing.getStream().writeByte(column);
            outgoing.getStream().writeByte(row);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendOctet(byte roomId, byte tableId, int n1, int n2, int n3, int n4, int pos1, int pos2) {
        beginPacket((byte) 0x16);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);

            // On the wire the order is pos1, pos2, then n1..n4, which is not the parameter order.
            outgoing.getStream().writeByte(pos1);

            outgoing.getStream().writeByte(pos2);

            outgoing.getStream().writeByte(n1);
            outgoing.getStream().writeByte(n2);
            outgoing.getStream().writeByte(n3);
            outgoing.getStream().writeByte(n4);

        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendTriple(byte roomId, byte tableId, byte down) {
        beginPacket(MOVE);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
            outgoing.getStream().writeByte(down);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendMark(byte roomId, byte tableId) {
        beginPacket((byte) 63);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendIntArrayFirst(byte roomId, byte tableId, int[] arr, byte value) {
        beginPacket((byte) 64);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
            // No count is sent, so the receiver has to know the array length in advance. Each int
            // is cut to one byte.
            for (int i = 0; i < arr.length; i++) {
                outgoing.getStream().writeByte(arr[i]);
            }
            outgoing.getStream().writeByte(value);
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendDeckLayout(int roomId, int tableId, Card[] cards) {
        beginPacket((byte) 65);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
            // Exactly 10 cards are walked, so cards needs at least 10 entries. Cards with suit 0
            // are skipped. A -1 is written between runs of different suits and once when a run
            // ends at a suit-0 card. For example, suits 1,1,2,0 with values 4,5,6 give 4, 5, -1,
            // 6, -1.
            byte prev = -1;
            byte size = 10;
            for (int i = 0; i < size; i++) {
                if (cards[i].suit != 0) {
                    // a -1 separates runs of different suits
                    if ((cards[i].suit != prev) && prev != -1) {
                        outgoing.getStream().writeByte(-1);
                    }
                    prev = cards[i].suit;
                    outgoing.getStream().writeByte(cards[i].value);
                } else if (prev != -1) {
                    outgoing.getStream().writeByte(-1);
                    prev = -1;
                }
            }
        } catch (Exception e) {
        }
        endPacket();
    }

    public final void sendIntArray(byte roomId, byte tableId, int[] data, int dataLen) {
        beginPacket((byte) 68);
        try {
            outgoing.getStream().writeByte(roomId);
            outgoing.getStream().writeByte(tableId);
            outgoing.getStream().writeByte(dataLen);
            // At most 5 entries are sent, stopping at the first -1, so data needs 5 entries unless
            // a -1 comes sooner. dataLen is sent as given and is not tied to how many entries are
            // written.
            for (int i = 0; i < 5 && data[i] != -1; i++) {
                outgoing.getStream().writeByte(data[i]);
            }
        } catch (Exception e) {
        }
        endPacket();
    }
}
