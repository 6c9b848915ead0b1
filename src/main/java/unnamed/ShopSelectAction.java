package unnamed;

final class ShopSelectAction implements Action {
    private final FarmScreen shop;
    private final int index;

    ShopSelectAction(final FarmScreen shop, final int index) {
        this.shop = shop;
        this.index = index;
    }

    public void perform() {
        FarmScreen.buyShopItem(this.shop, this.index);
    }
}
