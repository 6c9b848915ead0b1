package unnamed;

import main.AppCanvas;

final class TransferItemAction implements Action
  {
    TransferItemAction(
                       ConfirmTransferItemAction confirmtransferitemaction,
                       ItemRef itemRef)
  {
      super();
      
      this.ref = itemRef;
    }

    /**
     * Moves the item with 0 and closes the dialog; UseContainerItemAction makes the same call with 1.
     */
    public final void perform()
      {
      TownRequests.getInstance().moveItem(ref.id, (byte) 0);
      AppCanvas.hideLoading();
    }

    private final ItemRef ref;
  }
