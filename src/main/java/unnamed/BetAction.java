/*
 * Reads the amount typed into the shared input dialog and sends it as the current table's stake.
 * Negative entries send nothing.
 */
package unnamed;

import main.AppCanvas;

final class BetAction implements Action {
    BetAction(MatchScreen outer) {
    }

    public final void perform() {
        try {
            // A non-numeric entry throws here, and the empty catch swallows it, so nothing is sent
            // and the loading state is left as it was.
            int amount = Integer.parseInt(AppCanvas.inputDialog.textField.getText());
            if (amount < 0) {
                return;
            }
            AppCanvas.hideLoading();
            TownRequests.getInstance().sendTableStake(MatchScreen.roomId, MatchScreen.tableId, amount);
        } catch (Exception e) {
        }
    }
}
