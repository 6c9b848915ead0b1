/*
 * Checks the login fields: an empty username does nothing, an empty password moves focus to the
 * password field, and otherwise the city screen is entered.
 */
package unnamed;

final class LoginAction implements Action {
    private AccountScreen screen;

    LoginAction(AccountScreen screen) {
        this.screen = screen;
    }
	//yêu cầu đăng nhập
    public final void perform() {
        // The username is lowercased and trimmed; the password is used as typed.
        String u = screen.usernameField.getText().toLowerCase().trim();
        String p = screen.passwordField.getText();
        if (!u.equals("")) {
            if (p.equals("")) {
                screen.menuIndex = 1;
                screen.usernameField.setFocused(false);
                screen.passwordField.setFocused(true);
                return;
            }
            CityScreen.getInstance().onEnter();
        }
    }
}
