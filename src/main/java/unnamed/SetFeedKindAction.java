package unnamed;

final class SetFeedKindAction implements Action {

    private final byte kind;

    private final Crop feed;

    /**
     * The farm is not kept. The kind picks which sprite class takes the feed.
     */
    SetFeedKindAction(final FarmScreen farm, final byte kind, final Crop feed) {
        this.kind = kind;
        this.feed = feed;
    }

    public void perform() {
        // Kind 2 sets ChaseSprite's static item kind, and any other kind sets DogSprite's, for every
        // instance.
        if (this.kind == 2) {
            ChaseSprite.itemKind = this.feed.id;
        } else {
            DogSprite.itemKind = this.feed.id;
        }
    }

}
