package unnamed;

final class CoinSaleAction implements Action {
    CoinSaleAction(final FarmScreen shop) {
    }

    public void perform() {
        // Buys the next plot of land with coins.
        FarmActions.getInstance().sendCode(FarmScreen.farmId, FarmActions.COIN);
    }
}
