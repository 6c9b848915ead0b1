package unnamed;

final class RequestFriendAction implements Action
{
    /**
     * perform asks for VisitMenuScreen.target, not a player fixed when this was built.
     */
    RequestFriendAction(VisitMenuScreen screen)
    {
        this.screen = screen;
    }

    public final void perform()
    {
        // Asks the selected player to be a friend.
        VisitMenuScreen.requestFriend(VisitMenuScreen.target);
    }

    private VisitMenuScreen screen;
}
