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
                    PlayerSession.getInstance().handlePacket(parPacket);
                    return;
            }
            byte currentZone = -1;
            byte currentSubZone = -1;

            // Every type except 0x25 starts with zone and subzone bytes. Packets for a room other
            // than the current one are dropped after those two bytes are read.
            if (parPacket.type != 0x25) {
                currentZone = parPacket.getReader().readByte();
                currentSubZone = parPacket.getReader().readByte();
            }

            // For 0x25 both values stay -1, so the type check alone lets that packet through.
            if (!MatchScreen.isInRoom(currentZone, currentSubZone) && parPacket.type != 0x25) {
                return;
            }
            switch (parPacket.type) {
                case 0x25:
                    Vector gauges = new Vector();
                    // Each result record is a byte plus three ints, 13 bytes in all, read until
                    // the stream is empty. Every record adds two lines: the name with its outcome,
                    // then the level and money line.
                    while (parPacket.getReader().available() > 0) {
                        byte type = parPacket.getReader().readByte();
                        int row = parPacket.getReader().readInt();
                        int amount = parPacket.getReader().readInt();
                        int bonus = parPacket.getReader().readInt();
                        Farm player = MatchScreen.findPlayer(row);
                        player.setExp(player.exp + amount);
                        int bar = (amount * 100) / player.maxExp;
                        String text = player.name;
                        // Only types 0, -1 and 1 get an outcome suffix; any other value leaves
                        // just the name.
                        if (type == 0) {
                            text = text + ": Tarik";
                        } else if (type == -1) {
                            text = text + ": Kalah";
                        } else if (type == 1) {
                            text = text + ": Menang";
                        }

                        gauges.addElement(text);
                        String gauge = "";
                        // When both amount and bonus are zero, a fixed line is used. Otherwise
                        // each value is shown with its sign, with "+" added when it is not
                        // negative.
                        if (amount == 0 && bonus == 0) {
                            gauge = "Uang. Level tidak berubah";
                        } else {
                            gauge = "Level: ";
                            if (bar >= 0) {
                                gauge = gauge + "+" + bar;
                            } else {
                                gauge = gauge + bar;
                            }

                            gauge = gauge + "%   Uang: ";
                            if (bonus >= 0) {
                                gauge = gauge + "+" + bonus;
                            } else {
                                gauge = gauge + bonus;
                            }

                            gauge = gauge + "$";
                        }

                        gauges.addElement(gauge);
                    }

                    MessageDialog resultsBar = MessageDialog.getInstance();
                    // This replaces the lines of the shared dialog instance but does not show it.
                    resultsBar.lines = gauges;
                    return;
                case 25:
                    GamePacketHandler.currentRoom.showDialog("Undi Permainan");
                    MatchScreen.clearReady();
                    return;

                case 20:
                    byte roundType = parPacket.getReader().readByte();
                    int roundValue = parPacket.getReader().readInt();
                    main.AppCanvas.hideLoading();
                    GamePacketHandler.currentRoom.changeRoundWith(roundValue, roundType);
                    GamePacketHandler.currentRoom.redraw();
                    return;
                case 21:
                    int playerId = parPacket.getReader().readInt();
                    byte pile = parPacket.getReader().readByte();
                    byte id = parPacket.getReader().readByte();
                    int newCardId = parPacket.getReader().readInt();
                    GamePacketHandler.currentRoom.recordResult(playerId, pile, id, newCardId);
                    return;

                case 22:
                    // This reuses the variables declared in case 21. The layout is the same minus
                    // the final int, so -1 is passed as the card id.
                    playerId = parPacket.getReader().readInt();
                    pile = parPacket.getReader().readByte();
                    id = parPacket.getReader().readByte();
                    GamePacketHandler.currentRoom.recordResult(playerId, pile, id, -1);
                    Farm currentPlayer_1 = MatchScreen.findPlayer(playerId);
                    GamePacketHandler.currentRoom.showDialog(currentPlayer_1.name + " Menang");
                    MatchScreen.clearReady();
                    return;

                case RoomRequests.HAND: {
                    byte[] cards = new byte[parPacket.getReader().readByte()];
                    parPacket.getReader().readFully(cards);
                    ((TableScreen) GamePacketHandler.currentRoom).dealHand(cards);
                    return;
                }
                case RoomRequests.CARDS: {
                    int player = parPacket.getReader().readInt();
                    byte[] cards = new byte[parPacket.getReader().readByte()];
                    parPacket.getReader().readFully(cards);
                    int next = parPacket.getReader().readInt();
                    boolean clear = parPacket.getReader().readBoolean();
                    ((TableScreen) GamePacketHandler.currentRoom).onCardsPlayed(player, cards, next, clear);
                    return;
                }
                case 23:
                    parPacket.getReader().readInt();
                    String textMessage = parPacket.getReader().readUTF();
                    GamePacketHandler.currentRoom.showDialog(textMessage);
                    MatchScreen.clearReady();
                    return;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Round 0 uses DefaultMatchScreen. Any other value uses a PracticeScreen that is created once
     * and cached. Both always set maxPlayers to 2 and mode to 0.
     */
    public static void startMatch(int round) {
        MatchScreen room;
        MatchScreen.maxPlayers = 2;
        TableListScreen.mode = 0;

        if (round == 0) {
            RoomListScreen.labels = ModeLabels.values[0];
            room = DefaultMatchScreen.getInstance();
        } else {
            RoomListScreen.labels = ModeLabels.values[1];
            if (PracticeScreen.instance == null) {
                room = new PracticeScreen();
                PracticeScreen.instance = (PracticeScreen) room;
            } else {
                room = PracticeScreen.instance;
            }
        }

        // These two assignments wire packet handling to the chosen room. GamePacketHandler cases
        // that use currentRoom depend on them.
        GamePacketHandler.currentRoom = room;
        GamePacketHandler.instance.fallbackHandler = instance;
    }
}
