/*
 * Decodes match packets for the current table and turns them into calls on
 * GamePacketHandler.currentRoom and the static MatchScreen state. A first switch picks the types
 * this handler owns and passes all others to PlayerSession. Owned types other than the result list
 * then read room and table bytes and are dropped unless MatchScreen.isInRoom accepts them, and a
 * second switch reads the rest of the payload in wire order. startMatch prepares the screen
 * statics, sets currentRoom and makes the shared instance GamePacketHandler's fallbackHandler, so
 * it has to run before table packets reach this class.
 */
package unnamed;

import java.util.Vector;

/**
 * Handles match packets. It receives them as GamePacketHandler's fallbackHandler, and hands every
 * type that is no table's to the world dispatcher.
 */
public final class BattleHandler implements PacketListener {

    static BattleHandler instance = new BattleHandler();

    public final void handlePacket(Packet parPacket) {
        try {
            // This switch only decides ownership: listed types break out to the room filter and
            // the second switch, and all others return after forwarding.
            switch (parPacket.type) {
                case 0x25:
                case 20:
                case 21:
                case 22:
                case 23:
                case 25:
                case RoomRequests.HAND:
                case RoomRequests.CARDS:
                    break;
                default:
                    // Forwarded before any byte is read, so PlayerSession sees the whole payload.
                    PlayerSession.getInstance().handlePacket(parPacket);
                    return;
            }
            // The -1 values stay for the result list, which carries no room or table and skips the
            // filter below.
            byte roomId = -1;
            byte tableId = -1;

            // Every type except 0x25 starts with room and table bytes. Packets for a room other
            // than the current one are dropped after those two bytes are read.
            if (parPacket.type != 0x25) {
                roomId = parPacket.getReader().readByte();
                tableId = parPacket.getReader().readByte();
            }

            if (!MatchScreen.isInRoom(roomId, tableId) && parPacket.type != 0x25) {
                return;
            }
            switch (parPacket.type) {
                case 0x25:
                    // Each record is one outcome byte and three ints, 13 bytes in all, and adds
                    // two lines: the name with its outcome label, then the gains line. Records are
                    // read until the reader is empty.
                    Vector results = new Vector();
                    while (parPacket.getReader().available() > 0) {
                        byte outcomeCode = parPacket.getReader().readByte();
                        int resultPlayerId = parPacket.getReader().readInt();
                        int expGain = parPacket.getReader().readInt();
                        int moneyGain = parPacket.getReader().readInt();
                        Farm player = MatchScreen.findPlayer(resultPlayerId);
                        // Exp is raised before the percentage is computed, but the percentage uses
                        // only expGain.
                        player.setExp(player.exp + expGain);
                        // Integer percentage of maxExp, truncated: expGain 30 with maxExp 200
                        // gives 3000 / 200 = 15, shown as +15, while expGain 1 gives 100 / 200 =
                        // 0, shown as +0.
                        int levelPercent = (expGain * 100) / player.maxExp;
                        String text = player.name;
                        // Outcome codes other than 0, -1 and 1 leave the name without a label.
                        if (outcomeCode == 0) {
                            text = text + ": Tarik";
                        } else if (outcomeCode == -1) {
                            text = text + ": Kalah";
                        } else if (outcomeCode == 1) {
                            text = text + ": Menang";
                        }

                        results.addElement(text);
                        String resultLine = "";
                        // When both expGain and moneyGain are zero, a fixed line is used. Otherwise
                        // each value is shown with its sign, with "+" added when it is not
                        // negative.
                        if (expGain == 0 && moneyGain == 0) {
                            resultLine = "Uang. Level tidak berubah";
                        } else {
                            resultLine = "Level: ";
                            if (levelPercent >= 0) {
                                resultLine = resultLine + "+" + levelPercent;
                            } else {
                                resultLine = resultLine + levelPercent;
                            }

                            resultLine = resultLine + "%   Uang: ";
                            if (moneyGain >= 0) {
                                resultLine = resultLine + "+" + moneyGain;
                            } else {
                                resultLine = resultLine + moneyGain;
                            }

                            resultLine = resultLine + "$";
                        }

                        results.addElement(resultLine);
                    }

                    // The built list replaces the shared dialog's lines.
                    MessageDialog resultsDialog = MessageDialog.getInstance();
                    resultsDialog.lines = results;
                    return;
                case 25:
                    GamePacketHandler.currentRoom.showDialog("Undi Permainan");
                    MatchScreen.clearReady();
                    return;

                case 20:
                    // Type 20 payload: a setting byte, then the id of the player who moves first.
                    // Loading is hidden before the game starts, and the room is redrawn after
                    // startGame.
                    byte setting = parPacket.getReader().readByte();
                    int firstPlayer = parPacket.getReader().readInt();
                    main.AppCanvas.hideLoading();
                    GamePacketHandler.currentRoom.startGame(firstPlayer, setting);
                    GamePacketHandler.currentRoom.redraw();
                    return;
                case 21:
                    // Type 21 payload: mover id, cell x byte, cell y byte, then the id of the
                    // player to move next.
                    int playerId = parPacket.getReader().readInt();
                    byte cellX = parPacket.getReader().readByte();
                    byte cellY = parPacket.getReader().readByte();
                    int nextPlayer = parPacket.getReader().readInt();
                    GamePacketHandler.currentRoom.onMove(playerId, cellX, cellY, nextPlayer);
                    return;

                case 22:
                    // This reuses the variables declared in case 21. The layout is the same minus
                    // the final int, so -1 is passed as the next player.
                    playerId = parPacket.getReader().readInt();
                    cellX = parPacket.getReader().readByte();
                    cellY = parPacket.getReader().readByte();
                    GamePacketHandler.currentRoom.onMove(playerId, cellX, cellY, -1);
                    // The player who made the final move is named as the winner.
                    Farm winner = MatchScreen.findPlayer(playerId);
                    GamePacketHandler.currentRoom.showDialog(winner.name + " Menang");
                    MatchScreen.clearReady();
                    return;

                // HAND and CARDS cast currentRoom to TableScreen; if startMatch left another
                // MatchScreen there, the cast throws and the catch below prints it.
                case RoomRequests.HAND: {
                    // A count byte, then that many card bytes read in one readFully.
                    byte[] cards = new byte[parPacket.getReader().readByte()];
                    parPacket.getReader().readFully(cards);
                    ((TableScreen) GamePacketHandler.currentRoom).dealHand(cards);
                    return;
                }
                case RoomRequests.CARDS: {
                    // Layout: player id, count byte, that many card bytes, next player id, then
                    // the clear flag.
                    int player = parPacket.getReader().readInt();
                    byte[] cards = new byte[parPacket.getReader().readByte()];
                    parPacket.getReader().readFully(cards);
                    int next = parPacket.getReader().readInt();
                    boolean clear = parPacket.getReader().readBoolean();
                    ((TableScreen) GamePacketHandler.currentRoom).onCardsPlayed(player, cards, next, clear);
                    return;
                }
                case 23:
                    // The leading int is read only to reach the text; its value is not used.
                    parPacket.getReader().readInt();
                    String textMessage = parPacket.getReader().readUTF();
                    GamePacketHandler.currentRoom.showDialog(textMessage);
                    MatchScreen.clearReady();
                    return;

            }
        } catch (Exception ex) {
            // Fields already applied before the failure stay applied, and the rest of the packet
            // is skipped.
            ex.printStackTrace();
        }
    }

    /**
     * Kind 0 uses DefaultMatchScreen. Any other value uses a PracticeScreen that is created once
     * and cached. Both always set maxPlayers to 2 and mode to 0.
     */
    public static void startMatch(int kind) {
        MatchScreen room;
        // Both modes play with two seats and table-list mode 0, which makes GamePacketHandler load
        // map 60 on entering a table.
        MatchScreen.maxPlayers = 2;
        TableListScreen.mode = 0;

        if (kind == 0) {
            // Row 0 of ModeLabels goes with the default screen, row 1 with the practice screen.
            RoomListScreen.labels = ModeLabels.values[0];
            room = DefaultMatchScreen.getInstance();
        } else {
            RoomListScreen.labels = ModeLabels.values[1];
            // The practice screen is built on first use and kept in PracticeScreen.instance, so
            // later matches reuse that object.
            if (PracticeScreen.instance == null) {
                room = new PracticeScreen();
                PracticeScreen.instance = (PracticeScreen) room;
            } else {
                room = PracticeScreen.instance;
            }
        }

        // Both packet handlers read currentRoom, so it must be set before the first table packet
        // arrives.
        GamePacketHandler.currentRoom = room;
        // GamePacketHandler now passes its unhandled types to this handler.
        GamePacketHandler.instance.fallbackHandler = instance;
    }
}
