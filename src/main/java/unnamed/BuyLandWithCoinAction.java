package unnamed;

/**
 * Always coins, for whatever farm FarmScreen.farmId names when chosen.
 */
final class BuyLandWithCoinAction implements Action {
    BuyLandWithCoinAction(final FarmScreen farm) {
    }

    public void perform() {
        // Buys the next plot of land with coins.
        FarmActions.getInstance().buyLand(FarmScreen.farmId, FarmActions.COIN);
    }
}
