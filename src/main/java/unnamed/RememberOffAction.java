package unnamed;

final class RememberOffAction implements Action {
    private AccountScreen screen;

    RememberOffAction(AccountScreen ac) {
        this.screen = ac;
    }

    //quay lại chế độ đăng nhập
    public final void perform() {
        AccountScreen.setRegistered(this.screen, false);
    }
}
