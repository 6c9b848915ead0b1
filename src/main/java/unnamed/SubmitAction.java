/*
 * Runs the account screen's registration checks and terms prompt through submit.
 */
package unnamed;

final class SubmitAction implements Action {
    private AccountScreen screen;

    SubmitAction(AccountScreen screen) {
        this.screen = screen;
    }
	
	//gửi đk
    public final void perform() {
        this.screen.submit();
    }
}
