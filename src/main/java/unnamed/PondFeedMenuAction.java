package unnamed;

final class PondFeedMenuAction implements Action {

    private FarmScreen shop;

    PondFeedMenuAction(final FarmScreen shop) {
        this.shop = shop;
    }

    public void perform() {
        // Opens the list of pond feed when this entry runs.
        this.shop.showPondFeedList();
    }

}
