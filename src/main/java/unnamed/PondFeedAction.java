package unnamed;

/**
 * An entry of the pond feed list, bound to one crop item.
 */
final class PondFeedAction implements Action {

    private FarmScreen farm;

    private final Crop feed;

    PondFeedAction(final FarmScreen farm, final Crop feed) {
        this.farm = farm;
        this.feed = feed;
    }

    public void perform() {
        // Feeds with this item, always into feed queue 1 (the pond).
        this.farm.feedAnimal(this.feed, 1);
    }

}
