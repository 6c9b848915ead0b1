package unnamed;

final class ChoosePlayerCountAction implements Action {
    private final int seat;

    ChoosePlayerCountAction(MatchScreen outer, int n) {
        seat = n;
    }

    public final void perform() {
        // Sends 2 + option index, so the values are 2 to 4.
        RoomRequests.getInstance().sendChatSlot(MatchScreen.roomId, MatchScreen.tableId, 2 + seat);
    }
}
