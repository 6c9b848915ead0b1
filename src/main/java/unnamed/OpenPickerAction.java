package unnamed;

final class OpenPickerAction implements Action {
    OpenPickerAction(AccountScreen accountScreen) {
    }

    public final void perform() {
        Popup.getInstance().onEnter();
    }
}
