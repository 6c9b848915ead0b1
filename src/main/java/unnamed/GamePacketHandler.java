/*
 * Decodes server packets about rooms, tables and seated players while the card-table club is
 * active, updating the static MatchScreen state, currentRoom, GameMidlet.player and the list
 * screens. Every case reads its fields from the packet reader in wire order before acting, so the
 * read order must match the sender's layout exactly. register makes the shared instance
 * PlayerSession's listener, and types without a case go to fallbackHandler, which
 * BattleHandler.startMatch also points at the battle handler. currentRoom is shared with
 * BattleHandler and must be set before packets that use it, such as 12 and 8, arrive. Exceptions
 * are printed and the packet is dropped.
 */
package unnamed;

import java.util.Vector;

/**
 * Dispatches incoming packets by type while the card-table club is open (register). Any type not
 * handled here goes to fallbackHandler, BattleHandler, which hands the types of no table to the
 * world dispatcher (PlayerSession).
 */
public final class GamePacketHandler implements PacketListener {

    public static GamePacketHandler instance = new GamePacketHandler();
    /**
     * Screen of the table the player is in, assigned by BattleHandler.startMatch and null until
     * then.
     */
    public static MatchScreen currentRoom;
    /**
     * Receives every type that has no case below.
     */
    public PacketListener fallbackHandler = BattleHandler.instance;

    public final void handlePacket(Packet parPacket) {
        try {
            switch (parPacket.type) {
                case 52: {
                    // The two leading bytes are read but not checked, so this money change applies
                    // whichever table is current.
                    parPacket.getReader().readByte();
                    parPacket.getReader().readByte();
                    int targetId = parPacket.getReader().readInt();
                    int delta = parPacket.getReader().readInt();
                    String message = parPacket.getReader().readUTF();

                    Farm targetPlayer = MatchScreen.findPlayer(targetId);
                    // Money changes only for a non-zero amount and a known player. If that player
                    // is the local one, GameMidlet.player is set to the same new total.
                    if (delta != 0 && targetPlayer != null) {
                        // For example, money 500 with delta -120 becomes 380; the chat bubble and
                        // the points marker are shown only when the money changed.
                        targetPlayer.setMoney(targetPlayer.getMoney() + delta);
                        if (main.GameMidlet.player.id == targetId) {
                            main.GameMidlet.player.setMoney(targetPlayer.getMoney());
                        }

                        MatchScreen.showChatBubble(targetId, message);
                        MatchScreen.showPoints(targetId, delta);
                    }

                }
                return;
                case 11: {
                    // Payload: room byte, table byte, id of the removed player; nothing happens
                    // unless that table is the current one.
                    byte room = parPacket.getReader().readByte();
                    byte table = parPacket.getReader().readByte();
                    int playerId = parPacket.getReader().readInt();
                    if (MatchScreen.isInRoom(room, table)) {
                        MatchScreen.removePlayer(playerId);
                        if (playerId == main.GameMidlet.player.id) {
                            // When the removed player is the local one, the confirm's callback
                            // hides loading and asks for the tables of MatchScreen.roomId again.
                            main.AppCanvas.showConfirm("Anda Diusir.", new ExpelCallback(this));
                        }
                    }
                }
                return;
                case 12:
                    // Payload: seat byte, id, name, money, an item count byte with one short per
                    // item, exp, then a short avatar id. Unlike most cases here, there is no room
                    // or table check.
                    Farm joiner = new Farm();
                    byte seat = parPacket.getReader().readByte();
                    joiner.id = parPacket.getReader().readInt();
                    joiner.setName(parPacket.getReader().readUTF());
                    joiner.setMoney(parPacket.getReader().readInt());

                    byte itemCount = parPacket.getReader().readByte();
                    for (int i = 0; i < itemCount; i++) {
                        joiner.addItem(new ItemRef(parPacket.getReader().readShort()));
                    }

                    joiner.level = 0;
                    joiner.setExp(parPacket.getReader().readInt());

                    joiner.avatarId = parPacket.getReader().readShort();

                    joiner.ready = false;
                    GameView.getInstance().dirty = true;
                    joiner.ready = false;
                    // The new player goes into the given seat of currentRoom.
                    currentRoom.setPlayer(seat, joiner);
                    return;
                case 6: {
                    Vector entries = new Vector();
                    // Each entry is four bytes: room number, table count, an ignored byte and
                    // player total. Entries are read until the reader is empty, so an empty
                    // payload shows an empty list.
                    while (parPacket.getReader().available() > 0) {
                        RoomSummary entry = new RoomSummary();
                        entry.number = parPacket.getReader().readByte();
                        entry.tableCount = parPacket.getReader().readByte();
                        parPacket.getReader().readByte();
                        entry.playerTotal = parPacket.getReader().readByte();
                        entries.addElement(entry);
                    }
                    main.AppCanvas.hideLoading();
                    RoomListScreen.getInstance().setItems(entries);
                    RoomListScreen.getInstance().show();
                }
                return;
                case 7: {
                    Vector tables = new Vector();
                    // The room byte comes once, before the table records, and is stored on
                    // TableListScreen before the items are set.
                    byte room = parPacket.getReader().readByte();
                    while (parPacket.getReader().available() > 0) {
                        TableInfo info = new TableInfo();
                        info.id = parPacket.getReader().readByte();
                        // low nibble and high nibble of one byte
                        int packed = parPacket.getReader().readUnsignedByte();
                        // Example: packed 66 gives 66 % 16 = 2 players and 66 / 16 = 4 as
                        // capacity.
                        info.playerCount = (byte) (packed % 16);
                        info.capacity = (byte) (packed / 16);
                        // Bit 0 marks a locked table and bit 1 a table in play; other bits are
                        // ignored.
                        int flags = parPacket.getReader().readUnsignedByte();
                        info.locked = (flags & 1) != 0;
                        info.playing = (flags & 2) != 0;
                        info.bet = parPacket.getReader().readInt();
                        info.betText = main.AppCanvas.formatMoney(info.bet) + "$";
                        tables.addElement(info);
                    }
                    main.AppCanvas.hideLoading();
                    TableListScreen.getInstance().room = room;
                    TableListScreen.getInstance().setItems(tables);
                    TableListScreen.getInstance().show();
                }
                return;
                case 8: {
                    // Header: room, table, owner id and stake, then one player record per seat
                    // until the reader is empty.
                    byte room = parPacket.getReader().readByte();
                    byte table = parPacket.getReader().readByte();
                    int ownerId = parPacket.getReader().readInt();
                    int stake = parPacket.getReader().readInt();
                    Vector players = new Vector();
                    while (parPacket.getReader().available() > 0) {
                        Farm tablePlayer = new Farm();
                        tablePlayer.id = parPacket.getReader().readInt();
                        // An id of -1 is an empty seat: the record is only that int, and the
                        // player keeps an empty name.
                        if (tablePlayer.id == -1) {
                            tablePlayer.setName("");
                        } else {
                            tablePlayer.setName(parPacket.getReader().readUTF());
                            tablePlayer.setMoney(parPacket.getReader().readInt());
                            byte items = parPacket.getReader().readByte();
                            for (int i = 0; i < items; i++) {
                                tablePlayer.addItem(new ItemRef(parPacket.getReader().readShort()));
                            }
                            int exp = parPacket.getReader().readInt();
                            tablePlayer.setExp(exp);
                            tablePlayer.ready = parPacket.getReader().readBoolean();
                            // When the list includes the local player, their exp and money are
                            // copied into GameMidlet.player.
                            if (tablePlayer.id == main.GameMidlet.player.id) {
                                main.GameMidlet.player.setExp(exp);
                                main.GameMidlet.player.setMoney(tablePlayer.getMoney());
                            }

                            tablePlayer.avatarId = parPacket.getReader().readShort();
                        }

                        players.addElement(tablePlayer);

                    }

                    // enterRoom gets the full list before the owner is marked ready below.
                    currentRoom.enterRoom(room, table, ownerId, stake, players);
                    GameView.getInstance().dirty = true;
                    MatchScreen.notReady = false;
                    int count = players.size();
                    // After enterRoom, the player whose id equals ownerId is marked ready in the
                    // players list.
                    for (int i = 0; i < count; i++) {
                        Farm seated = (Farm) players.elementAt(i);
                        if (seated.id == ownerId) {
                            seated.ready = true;
                        }
                        // The local player's money is copied again here, after enterRoom.
                        if (seated.id == main.GameMidlet.player.id) {
                            main.GameMidlet.player.setMoney(seated.getMoney());
                        }
                    }

                    // TableListScreen.mode 0 selects map 60; any other mode selects 61.
                    if (TableListScreen.mode == 0) {
                        currentRoom.loadMap(60);
                    } else {
                        currentRoom.loadMap(61);
                    }

                    currentRoom.redraw();
                    // The view leaves its busy state and loading is hidden only after the map is
                    // loaded and the room redrawn.
                    GameView.getInstance().setBusy(false);
                    main.AppCanvas.hideLoading();
                }
                return;
                case 9: {
                    byte room = parPacket.getReader().readByte();
                    byte table = parPacket.getReader().readByte();
                    int speakerId = parPacket.getReader().readInt();
                    String text = parPacket.getReader().readUTF();

                    // Chat meant for another table is read and dropped.
                    if (MatchScreen.isInRoom(room, table)) {
                        MatchScreen.showChatBubble(speakerId, text);
                    }
                }
                return;
                case 14: {
                    // No room or table bytes: the leaver id and the new owner id apply to the
                    // current table.
                    int leaverId = parPacket.getReader().readInt();
                    int newOwnerId = parPacket.getReader().readInt();
                    // Only a two-player game in progress is declared won for the remaining player;
                    // otherwise the leaver is just removed.
                    if (MatchScreen.inGame && MatchScreen.maxPlayers == 2) {
                        currentRoom.showDialog("Musuh Keluar. Anda Menang");
                    }

                    GameView.getInstance().dirty = true;
                    MatchScreen.removePlayer(leaverId);
                    MatchScreen.setOwner(newOwnerId);
                }
                return;
                case 16: {
                    int readyPlayerId = parPacket.getReader().readInt();
                    boolean ready = parPacket.getReader().readBoolean();

                    // Loading is hidden only for the local player's own ready change.
                    if (readyPlayerId == main.GameMidlet.player.id) {
                        main.AppCanvas.hideLoading();
                    }

                    MatchScreen.setReady(readyPlayerId, ready);
                }
                return;
                case 19: {
                    byte room = parPacket.getReader().readByte();
                    byte table = parPacket.getReader().readByte();
                    int stake = parPacket.getReader().readInt();

                    // A stake change for another table is read and ignored.
                    if (MatchScreen.isInRoom(room, table)) {
                        currentRoom.setStake(stake);
                    }
                }
                return;

                case 61:
                    // Sub-codes 1, 3, 5 and 7 go on to the status message and the room-list
                    // request, and 7 does nothing else. Any other code returns without sending.
                    switch (parPacket.getReader().readByte()) {
                        case 1:
                            // Sub-code 1 sets up the practice screen and sub-code 5 the default
                            // screen, both through startMatch.
                            BattleHandler.startMatch(1);
                            break;
                        case 3:
                            CardTableEntry.show();
                            break;
                        case 5:
                            BattleHandler.startMatch(0);
                            break;
                        case 7:
                            break;

                        default:
                            return;

                    }

                    main.AppCanvas.showProgress("Mohon Tunggu");
                    // Asks for the room list, whose reply is type 6 above.
                    RoomRequests.getInstance().requestRooms();
                    return;
                case RoomRequests.REFUSED:
                    // The join of a table was refused (full, playing, wrong password).
                    main.AppCanvas.hideLoading();
                    GameView.getInstance().setBusy(false);
                    main.AppCanvas.showMessage(parPacket.getReader().readUTF());
                    return;
                default:

                    // Only types without a case reach here, with the reader still at the start of
                    // the payload.
                    fallbackHandler.handlePacket(parPacket);
            }
            return;
        } catch (Exception ex) {
            // Changes made before the failure are kept, and the rest of the packet is skipped.
            ex.printStackTrace();
        }
    }

    public static void register() {
        // Replaces PlayerSession's listener with this dispatcher.
        PlayerSession.getInstance().listener = instance;
    }
}
