package unnamed;

final class RememberToggleAction implements Action {
    private AccountScreen screen;

    RememberToggleAction(AccountScreen x) {
        this.screen = x;
    }

    //kiểm tra remember password 
    public final void perform() {
        this.screen.toggleRemember();
    }
}
