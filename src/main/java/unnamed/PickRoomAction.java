package unnamed;

/**
 * "Pilih" on the room list: asks for the chosen room's tables.
 */
final class PickRoomAction implements Action {
    private final TextStyle list;

    PickRoomAction(TextStyle list) {
        this.list = list;
    }

    public final void perform() {
        list.pick();
    }
}
