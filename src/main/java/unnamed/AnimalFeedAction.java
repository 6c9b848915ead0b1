package unnamed;

/**
 * Feeds by def's category: some categories open a feed list and the rest feed crop directly.
 */
final class AnimalFeedAction implements Action {
    private final FarmScreen farm;
    private final Crop crop;
    private final ProduceDef def;

    AnimalFeedAction(final FarmScreen farm, final Crop crop, final ProduceDef def) {
        this.farm = farm;
        this.crop = crop;
        this.def = def;
    }

    public void perform() {
        // Trough animals (category 2) and dogs (3) get the trough's list; pond animals (category 4)
        // eat from queue 1, the others from queue 0.
        if (this.def.category == 2 || this.def.category == 3) {
            this.farm.showFeedList((byte) this.def.category, (byte) 0);
            return;
        }
        // Any category other than 2, 3 or 4 takes queue 0.
        this.farm.feedAnimal(this.crop, this.def.category == 4 ? 1 : 0);
    }
}
