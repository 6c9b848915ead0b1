package unnamed;

/**
 * Opens seat-count options on the screen held by the enclosing MenuAction.
 */
final class SetPlayerCountAction implements Action {
    private MenuAction sub;

    SetPlayerCountAction(MenuAction outer) {
        sub = outer;
    }

    public final void perform() {
        MenuAction outer = sub;
        outer.menu.showPlayerCountOptions();
    }
}
