/*
 * Confirms moving the farm's item into the container, but only for the player's own farm. perform
 * returns silently when the farm id differs from the player's id, and otherwise defers to
 * TransferContainerAction.
 */
package unnamed;

import main.AppCanvas;
import main.GameMidlet;

final class ConfirmTransferContainerAction implements Action
  {
    ConfirmTransferContainerAction(VisitMenuScreen visitmenuscreen,
                                   Farm farm)
  {
      super();
      
      this.farm = farm;
    }

    public final void perform()
      {
      if (farm.id != GameMidlet.player.id)
        return;
      AppCanvas.showConfirm("Apakah Anda ingin Transfer barang ini ke Kontainer?", new TransferContainerAction(this, farm));
    }

    private final Farm farm;
  }
