package unnamed;

/**
 * "Tambah Teman" at a table: the menu of the other players, each starting a friend request.
 */
final class TargetMenuAction implements Action {
    TargetMenuAction(MatchScreen screen) {
    }

    public final void perform() {
        MatchScreen.showTargetMenu();
    }
}
