package unnamed;

final class RememberOnAction implements Action {
    private AccountScreen screen;

    RememberOnAction(AccountScreen ac) {
        this.screen = ac;
    }

    //chuyển sang chế độ đăng ký
    public final void perform() {
        AccountScreen.setRegistered(this.screen, true);
    }
}
