package unnamed;

/**
 * Always gold, for whatever farm FarmScreen.farmId names when chosen.
 */
final class BuyLandWithGoldAction implements Action {
    BuyLandWithGoldAction(final FarmScreen farm) {
    }

    public void perform() {
        // Buys the next plot of land with gold.
        FarmActions.getInstance().buyLand(FarmScreen.farmId, FarmActions.GOLD);
    }
}
