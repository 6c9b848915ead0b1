package unnamed;

/**
 * Switches the account screen back from registering to logging in, by calling setRegistered with
 * false.
 */
final class LoginModeAction implements Action {
    private AccountScreen screen;

    LoginModeAction(AccountScreen accountScreen) {
        this.screen = accountScreen;
    }

    //quay lại chế độ đăng nhập
    public final void perform() {
        AccountScreen.setRegistered(this.screen, false);
    }
}
