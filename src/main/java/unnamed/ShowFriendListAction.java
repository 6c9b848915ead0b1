package unnamed;

final class ShowFriendListAction implements Action {
    ShowFriendListAction(VisitMenuScreen open) {
    }

    public final void perform() {
        ContactRegistry.getInstance().setEnabled(false);
    }
}
