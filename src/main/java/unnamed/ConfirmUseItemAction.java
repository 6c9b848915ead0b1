/*
 * Prompts before using a container item. The stored ItemRef goes on to UseContainerItemAction,
 * which sends the move request with flag 1 instead of the transfer's 0.
 */
package unnamed;

import main.AppCanvas;

final class ConfirmUseItemAction implements Action
  {
    ConfirmUseItemAction(
                         VisitMenuScreen visitmenuscreen,
                         ItemRef itemRef)
  {
      super();
      
      this.ref = itemRef;
    }

    /**
     * Use is requested only after confirmation, through UseContainerItemAction.
     */
    public final void perform()
      {
      AppCanvas.showConfirm("Apakah Anda ingin menggunakan barang ini ?",
          new UseContainerItemAction(this, ref));
    }

    private final ItemRef ref;
  }
