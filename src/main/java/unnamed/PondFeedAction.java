package unnamed;

final class PondFeedAction implements Action {

    private FarmScreen shop;

    private final Crop feed;

    PondFeedAction(final FarmScreen shop, final Crop feed) {
        this.shop = shop;
        this.feed = feed;
    }

    public void perform() {
        // Feeds with this item, always into feed queue 1 (the pond).
        this.shop.feedAnimal(this.feed, 1);
    }

}
