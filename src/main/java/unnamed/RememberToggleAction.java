package unnamed;

final class RememberToggleAction implements Action {
    private AccountScreen screen;

    RememberToggleAction(AccountScreen screen) {
        this.screen = screen;
    }

    //kiểm tra remember password 
    public final void perform() {
        this.screen.toggleRemember();
    }
}
