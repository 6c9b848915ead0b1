/*
 * Prompts before moving an item into the container. Nothing happens unless the stored owner id
 * equals the player's id. On confirmation, TransferItemAction receives only the ItemRef; the Item
 * is kept just for its category check.
 */
package unnamed;

import main.AppCanvas;
import main.GameMidlet;

final class ConfirmTransferItemAction implements Action
  {
    ConfirmTransferItemAction(
                              VisitMenuScreen visitmenuscreen, int ownerId,
                              Item item, ItemRef itemRef)
  {
      super();
      
      this.playerId = ownerId;
      this.item = item;
      this.ref = itemRef;
    }

    public final void perform()
      {
      if (playerId != GameMidlet.player.id)
        return;
      // Items whose category ItemDatabase reports as restricted get no prompt, so perform has no
      // effect for them.
      if (!ItemDatabase.isRestricted(item.category))
      {
        AppCanvas.showConfirm("Apakah Anda ingin Transfer barang ini ke Kontainer ?", new TransferItemAction(this, ref));
      }
    }

    private final int playerId;
    private final Item item;
    private final ItemRef ref;
  }
