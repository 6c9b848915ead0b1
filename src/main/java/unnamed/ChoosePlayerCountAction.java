/*
 * Sends the player count chosen from the options menu for the current table, as the option's index
 * plus two.
 */
package unnamed;

final class ChoosePlayerCountAction implements Action {
    private final int option;

    ChoosePlayerCountAction(MatchScreen outer, int n) {
        option = n;
    }

    public final void perform() {
        RoomRequests.getInstance().sendPlayerCount(MatchScreen.roomId, MatchScreen.tableId, 2 + option);
    }
}
