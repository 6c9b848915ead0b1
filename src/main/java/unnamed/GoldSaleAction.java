package unnamed;

final class GoldSaleAction implements Action {
    GoldSaleAction(final FarmScreen shop) {
    }

    public void perform() {
        // Buys the next plot of land with gold.
        FarmActions.getInstance().sendCode(FarmScreen.farmId, FarmActions.GOLD);
    }
}
