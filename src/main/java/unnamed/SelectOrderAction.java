package unnamed;

final class SelectOrderAction implements Action {

    private FarmScreen shop;

    private final Crop order;

    SelectOrderAction(final FarmScreen shop, final Crop order) {
        this.shop = shop;
        this.order = order;
    }

    public void perform() {
        // Feeds with this order, always passing 1 as the second argument.
        this.shop.feedAnimal(this.order, 1);
    }

}
