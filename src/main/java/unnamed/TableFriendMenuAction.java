package unnamed;

/**
 * "Tambah Teman" at a table: the menu of the other players, each starting a friend request.
 */
final class TableFriendMenuAction implements Action {
    TableFriendMenuAction(MatchScreen screen) {
    }

    public final void perform() {
        // Static: lists the other players of the current table.
        MatchScreen.showFriendMenu();
    }
}
