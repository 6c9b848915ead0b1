/*
 * Unsets the friend flag for the farm through WorldRequests, then shows the current message page
 * again with both soft keys cleared. Unlike AddFriendAction, it neither reloads ContactRegistry
 * nor shows a message.
 */
package unnamed;

final class RemoveFriendAction implements Action
  {
    RemoveFriendAction(VisitMenuScreen visitmenuscreen, Farm farm)
  {
      super();
      this.friend = farm;
    }

    public final void perform()
      {
      ChatPage page = MessageCenterScreen.getInstance().getPage(MessageCenterScreen.getInstance().pageIndex);
      WorldRequests.getInstance().setFriend(friend.id, false);
      page.leftItem = page.rightItem = null;
      MessageCenterScreen.getInstance().showPage(page);
    }

    private final Farm friend;
  }
