package unnamed;

/**
 * Hands this item's id to FarmScreen.showPriceDialog with the fixed category 4.
 */
final class BuyFarmItemAction implements Action {

    private FarmScreen farm;

    private final FarmItem item;

    BuyFarmItemAction(final FarmScreen farm, final FarmItem item) {
        this.farm = farm;
        this.item = item;
    }

    public void perform() {
        // Only the item's id and the fixed category 4 reach the price dialog.
        FarmScreen.showPriceDialog(this.farm, this.item.id, 4);
    }

}
