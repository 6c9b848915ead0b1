package unnamed;

final class RefreshAction implements Action {

    private FarmScreen shop;

    RefreshAction(final FarmScreen shop) {
        this.shop = shop;
    }

    public void perform() {
        // Calls reset on the shop when this entry runs.
        this.shop.reset();
    }

}
