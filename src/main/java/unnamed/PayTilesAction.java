package unnamed;

import main.AppCanvas;

/**
 * Pays the new floor and wallpaper in coins (0) or gold (1).
 */
final class PayTilesAction implements Action {
    /**
     * 0 for coins, 1 for gold, passed on unchanged.
     */
    private final int currency;

    PayTilesAction(int currency) {
        this.currency = currency;
    }

    public final void perform() {
        GameRequests.getInstance().sendHousePayment(currency);
        AppCanvas.showProgress("Mohon Tunggu");
    }
}
