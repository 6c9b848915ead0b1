package unnamed;

/**
 * Sells a farm item's stock through FarmScreen's sell confirmation.
 */
final class SellFarmItemAction implements Action {

    private FarmScreen farm;

    private final FarmItem item;

    SellFarmItemAction(final FarmScreen farm, final FarmItem item) {
        this.farm = farm;
        this.item = item;
    }

    public void perform() {
        // Sells stock using the item's id as the kind passed to confirmSell.
        FarmScreen.confirmSell(this.farm, this.item.id);
    }

}
