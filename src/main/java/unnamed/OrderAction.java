package unnamed;

final class OrderAction implements Action {

    private FarmScreen shop;

    private final Crop order;

    OrderAction(final FarmScreen shop, final Crop order) {
        this.shop = shop;
        this.order = order;
    }

    public void perform() {
        // Sells stock by the order's kind, not by its position in the list.
        FarmScreen.confirmSell(this.shop, this.order.id);
    }

}
