/*
 * Runs after ConfirmUpgradeContainerAction's prompt: requests a container upgrade with argument 0,
 * then calls hideLoading.
 */
package unnamed;

import main.AppCanvas;

final class UpgradeContainerAction implements Action
  {
    UpgradeContainerAction(ConfirmUpgradeContainerAction confirmupgradecontaineraction) {}

    public final void perform()
      {
      TownRequests.getInstance().upgradeContainer(0);
      AppCanvas.hideLoading();
    }
  }
