/*
 * An action whose perform does nothing; its constructor ignores the screen it is given.
 */
package unnamed;

final class TermsDeclineAction implements Action {
    TermsDeclineAction(AccountScreen accountScreen) {
    }
	//không làm gì
    public final void perform() {
    }
}
