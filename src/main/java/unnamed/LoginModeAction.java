package unnamed;

final class LoginModeAction implements Action {
    private AccountScreen screen;

    LoginModeAction(AccountScreen screen) {
        this.screen = screen;
    }

    //quay lại chế độ đăng nhập
    public final void perform() {
        AccountScreen.setRegistered(this.screen, false);
    }
}
