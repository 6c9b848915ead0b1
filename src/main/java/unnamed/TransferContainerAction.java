/*
 * Last step of the container transfer started by ConfirmTransferContainerAction, which has already
 * checked that the farm belongs to the player. The confirming action itself is not kept, only the
 * farm.
 */
package unnamed;

import main.AppCanvas;

final class TransferContainerAction implements Action
  {
    TransferContainerAction(
                            ConfirmTransferContainerAction confirmtransfercontaineraction,
                            Farm farm)
  {
      super();
      
      this.farm = farm;
    }

    /**
     * Moves farm.petId with 0, then closes the confirmation.
     */
    public final void perform()
      {
      TownRequests.getInstance().moveItem(farm.petId, (byte) 0);
      AppCanvas.hideLoading();
    }

    private final Farm farm;
  }
