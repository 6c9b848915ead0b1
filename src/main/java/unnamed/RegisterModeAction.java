package unnamed;

final class RegisterModeAction implements Action {
    /**
     * The screen whose mode perform switches.
     */
    private AccountScreen screen;

    RegisterModeAction(AccountScreen accountScreen) {
        this.screen = accountScreen;
    }

    //chuyển sang chế độ đăng ký
    public final void perform() {
        AccountScreen.setRegistered(this.screen, true);
    }
}
