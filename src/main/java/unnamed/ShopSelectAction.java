package unnamed;

final class ShopSelectAction implements Action {
    private final FarmScreen farm;
    private final int index;

    ShopSelectAction(final FarmScreen farm, final int index) {
        this.farm = farm;
        this.index = index;
    }

    public void perform() {
        FarmScreen.buyShopItem(this.farm, this.index);
    }
}
