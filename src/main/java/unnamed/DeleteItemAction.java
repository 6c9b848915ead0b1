/*
 * Runs after the delete prompt in ConfirmDeleteItemAction. It sends the delete request, drops the
 * reference from the player's item vector, closes the info dialog, and redraws the player details
 * through the confirming action's screen.
 */
package unnamed;

import main.GameMidlet;

final class DeleteItemAction implements Action
  {
    DeleteItemAction(ConfirmDeleteItemAction confirmdeleteitemaction,
                     Item item, ItemRef itemRef)
  {
      super();
      
      confirm = confirmdeleteitemaction;
      this.item = item;
      this.ref = itemRef;
    }

    public final void perform()
      {
      TownRequests manager = TownRequests.getInstance();
      // Kind 0 goes with player.items; DeleteSlotAction sends 1 and edits GameMidlet.playerItems
      // instead.
      manager.deleteItem(item.id, 0);
      GameMidlet.player.items.removeElement(ref);
      Dialog infoDialog = Dialog.getInstance();
      infoDialog.close();
      confirm.screen.showPlayerDetails(GameMidlet.player, GameMidlet.playerStats);
    }

    private ConfirmDeleteItemAction confirm;
    private final Item item;
    private final ItemRef ref;
  }
