package unnamed;

/**
 * Hands this item's id to FarmScreen.showPriceDialog with the fixed category 4.
 */
final class BuyFarmItemAction implements Action {

    private FarmScreen shop;

    private final FarmItem item;

    BuyFarmItemAction(final FarmScreen shop, final FarmItem item) {
        this.shop = shop;
        this.item = item;
    }

    public void perform() {
        FarmScreen.showPriceDialog(this.shop, this.item.id, 4);
    }

}
