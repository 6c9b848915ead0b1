package unnamed;

final class TableKickAction implements Action {
    private final Farm player;

    TableKickAction(MatchScreen screen, Farm entity) {
        // Only the player is kept. Room and table come from MatchScreen's statics.
        player = entity;
    }

    public final void perform() {
        // Sends the id of the player chosen when the menu was built.
        TownRequests.getInstance().kickFromTable(MatchScreen.roomId, MatchScreen.tableId, player.id);
    }
}
