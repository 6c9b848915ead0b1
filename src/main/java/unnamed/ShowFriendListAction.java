/*
 * Shows the friend list from ContactRegistry, passing false.
 */
package unnamed;

final class ShowFriendListAction implements Action {
    ShowFriendListAction(VisitMenuScreen screen) {
    }

    public final void perform() {
        ContactRegistry.getInstance().showFriends(false);
    }
}
