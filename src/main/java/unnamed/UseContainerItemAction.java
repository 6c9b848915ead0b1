/*
 * Runs after ConfirmUseItemAction's prompt. It moves the item by its ref id with flag 1, where the
 * transfer actions pass 0, then calls hideLoading.
 */
package unnamed;

import main.AppCanvas;

final class UseContainerItemAction implements Action
  {
    UseContainerItemAction(
                   ConfirmUseItemAction confirmuseitemaction, ItemRef itemRef)
  {
      super();
      
      this.ref = itemRef;
    }

    public final void perform()
      {
      TownRequests.getInstance().moveItem(ref.id, (byte) 1);
      AppCanvas.hideLoading();
    }

    private final ItemRef ref;
  }
