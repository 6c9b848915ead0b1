package unnamed;

final class ResetAction implements Action {

    private FarmScreen shop;

    ResetAction(final FarmScreen shop) {
        this.shop = shop;
    }

    public void perform() {
        // Returns the shop to its harvest list when this entry runs.
        this.shop.showHarvestList();
    }

}
