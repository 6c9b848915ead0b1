package unnamed;

final class BuyLandAction implements Action {

    /**
     * Passed straight through, as FarmActions.COIN or GOLD.
     */
    private final byte currency;

    BuyLandAction(final FarmScreen farm, final byte currency) {
        this.currency = currency;
    }

    public void perform() {
        // Buys the next plot of land of the current farm, paying in the stored currency.
        FarmActions.getInstance().buyLand(FarmScreen.farmId, this.currency);
    }

}
