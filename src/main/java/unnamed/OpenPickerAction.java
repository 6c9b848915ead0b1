/*
 * Switches to the login city picker screen.
 */
package unnamed;

final class OpenPickerAction implements Action {
    OpenPickerAction(AccountScreen accountScreen) {
    }

    public final void perform() {
        LoginCityPicker.getInstance().onEnter();
    }
}
