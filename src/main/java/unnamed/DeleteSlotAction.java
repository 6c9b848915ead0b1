/*
 * Runs after the prompt in ConfirmDeleteSlotAction. It sends the delete request, drops the
 * reference from GameMidlet.playerItems, closes the info dialog, and redraws the player details
 * through the confirming action's screen.
 */
package unnamed;

import main.GameMidlet;

final class DeleteSlotAction implements Action
  {
    DeleteSlotAction(ConfirmDeleteSlotAction confirmdeleteslotaction,
                     Item item, ItemRef itemRef)
  {
      super();
      
      confirm = confirmdeleteslotaction;
      this.item = item;
      this.ref = itemRef;
    }

    public final void perform()
      {
      TownRequests manager = TownRequests.getInstance();
      // Kind 1 goes with playerItems, unlike DeleteItemAction, which sends 0 and edits
      // player.items.
      manager.deleteItem(item.id, 1);
      GameMidlet.playerItems.removeElement(ref);
      Dialog infoDialog = Dialog.getInstance();
      infoDialog.close();
      confirm.screen.showPlayerDetails(GameMidlet.player, GameMidlet.playerStats);
    }

    private ConfirmDeleteSlotAction confirm;
    private final Item item;
    private final ItemRef ref;
  }
