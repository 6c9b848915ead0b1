package unnamed;

/**
 * The handler passed in is not kept.
 */
final class ExpelCallback implements Action {

    ExpelCallback(GamePacketHandler handler) {
    }

    public final void perform() {
        // Once the expel notice is accepted, the tables of MatchScreen.roomId are asked for again.
        main.AppCanvas.hideLoading();
        RoomRequests.getInstance().requestTables(MatchScreen.roomId);
    }
}
