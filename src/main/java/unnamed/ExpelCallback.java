package unnamed;

/**
 * The handler passed in is not kept.
 */
final class ExpelCallback implements Action {

    ExpelCallback(GamePacketHandler handler) {
    }

    public final void perform() {
        // Once the expel notice is accepted, the team is rejoined using MatchScreen.roomId.
        main.AppCanvas.hideLoading();
        RoomRequests.getInstance().requestTables(MatchScreen.roomId);
    }
}
