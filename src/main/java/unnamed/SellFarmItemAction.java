package unnamed;

final class SellFarmItemAction implements Action {

    private FarmScreen shop;

    private final FarmItem item;

    SellFarmItemAction(final FarmScreen shop, final FarmItem item) {
        this.shop = shop;
        this.item = item;
    }

    public void perform() {
        // Sells stock using the item's id as the kind passed to confirmSell.
        FarmScreen.confirmSell(this.shop, this.item.id);
    }

}
