/*
 * Flips the account screen's remember flag and its button label through toggleRemember.
 */
package unnamed;

final class RememberToggleAction implements Action {
    private AccountScreen screen;

    RememberToggleAction(AccountScreen accountScreen) {
        this.screen = accountScreen;
    }

    //kiểm tra remember password 
    public final void perform() {
        this.screen.toggleRemember();
    }
}
