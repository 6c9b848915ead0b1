package unnamed;

final class SellGoodsAction implements Action {

    private FarmScreen farm;

    private final Crop order;

    SellGoodsAction(final FarmScreen farm, final Crop order) {
        this.farm = farm;
        this.order = order;
    }

    public void perform() {
        // Sells stock by the order's kind, not by its position in the list.
        FarmScreen.confirmSell(this.farm, this.order.id);
    }

}
