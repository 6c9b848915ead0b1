/*
 * Prompts before a container upgrade, only when the farm is the player's own. On acceptance,
 * UpgradeContainerAction sends the request.
 */
package unnamed;

import main.AppCanvas;
import main.GameMidlet;

final class ConfirmUpgradeContainerAction implements Action
  {
    ConfirmUpgradeContainerAction(Farm farm)
  {
      super();
      
      this.farm = farm;
    }

    public final void perform()
      {
      if (farm.id != GameMidlet.player.id)
        return;
      AppCanvas.showConfirm("Apakah Anda mau Upgrade Kontainer ?", new UpgradeContainerAction(this));
    }

    private final Farm farm;
  }
