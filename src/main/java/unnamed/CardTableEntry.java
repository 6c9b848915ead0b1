package unnamed;

/**
 * The card tables' entry (61 with sub 3): up to four seats on map 61, and the card table screen
 * takes the table packets, as BattleHandler.startMatch does for the two-player tables.
 */
public final class CardTableEntry {
    private static TableScreen screen;

    public static void show() {
        // Four seats, and the lists use the card tables' labels.
        MatchScreen.maxPlayers = 4;
        TableListScreen.mode = 1;
        RoomListScreen.labels = ModeLabels.values[2];
        // Kept across entries, so every visit shares one table screen.
        if (screen == null) {
            screen = new TableScreen();
        }
        // From here, table packets go to the card table screen.
        GamePacketHandler.currentRoom = screen;
        GamePacketHandler.instance.fallbackHandler = BattleHandler.instance;
    }
}
