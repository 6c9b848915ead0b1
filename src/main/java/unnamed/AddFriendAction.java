/*
 * Action that marks a farm as a friend. It uses the message-center page that is current when it
 * runs. It reloads the contact registry if a friend list is loaded, then sends the friend flag
 * through WorldRequests. Finally it shows the page again and displays a message naming the farm.
 */
package unnamed;

import main.AppCanvas;

final class AddFriendAction implements Action
  {
    AddFriendAction(VisitMenuScreen visitmenuscreen, Farm farm)
  {
      super();
      this.friend = farm;
    }

    public final void perform()
      {
      ChatPage requestPage = MessageCenterScreen.getInstance().getPage(MessageCenterScreen.getInstance().pageIndex);
      // When friends is null the registry is left alone; only a loaded list is cleared and
      // rebuilt.
      if (ContactRegistry.friends != null)
      {
        ContactRegistry.clear();
        ContactRegistry.reload();
      }
      WorldRequests.getInstance().setFriend(friend.id, true);
      // Answered: the page keeps the request as a message, with the usual keys ("Kembali").
      requestPage.leftItem = requestPage.rightItem = null;
      MessageCenterScreen.getInstance().showPage(requestPage);
      AppCanvas.showMessage((new StringBuffer()).append("Tambah Teman dengan ").append(friend.name).append(".").toString());
    }

    private final Farm friend;
  }
