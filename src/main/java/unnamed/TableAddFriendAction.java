/*
 * Sends a friend request, through VisitMenuScreen, for the Farm chosen when the menu was built.
 */
package unnamed;

final class TableAddFriendAction implements Action {
    private final Farm player;

    TableAddFriendAction(Farm entity) {
        player = entity;
    }

    public final void perform() {
        VisitMenuScreen.getInstance();
        VisitMenuScreen.requestFriend(player);
    }
}
