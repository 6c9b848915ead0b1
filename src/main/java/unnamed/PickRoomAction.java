package unnamed;

/**
 * "Pilih" on the room list: asks for the chosen room's tables.
 */
final class PickRoomAction implements Action {
    private final RoomListScreen list;

    PickRoomAction(RoomListScreen list) {
        this.list = list;
    }

    public final void perform() {
        // The list reads its own selection when pressed.
        list.pick();
    }
}
