package unnamed;

final class AttackAction implements Action {
    private final Farm player;

    AttackAction(MatchScreen screen, Farm entity) {
        player = entity;
    }

    public final void perform() {
        // Sends the id of the player chosen when the menu was built.
        TownRequests.getInstance().kickFromTable(MatchScreen.roomId, MatchScreen.tableId, player.id);
    }
}
