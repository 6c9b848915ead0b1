package unnamed;

/**
 * Opens stake input on the screen held by the enclosing MenuAction.
 */
final class SetMoneyAction implements Action {
    private MenuAction sub;

    SetMoneyAction(MenuAction outer) {
        sub = outer;
    }

    public final void perform() {
        MenuAction outer = sub;
        outer.menu.startBetting();
    }
}
