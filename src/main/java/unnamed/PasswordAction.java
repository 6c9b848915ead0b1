package unnamed;

/**
 * Opens password input on the screen held by the enclosing MenuAction.
 */
final class PasswordAction implements Action {
    private MenuAction sub;

    PasswordAction(MenuAction outer) {
        sub = outer;
    }

    public final void perform() {
        MenuAction outer = sub;
        outer.menu.askPassword();
    }
}
