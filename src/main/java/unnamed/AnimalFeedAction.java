package unnamed;

final class AnimalFeedAction implements Action {
    private final FarmScreen shop;
    private final Crop crop;
    private final ProduceDef def;

    AnimalFeedAction(final FarmScreen shop, final Crop crop, final ProduceDef def) {
        this.shop = shop;
        this.crop = crop;
        this.def = def;
    }

    public void perform() {
        // Pond animals (category 4) eat from queue 1, the others from queue 0.
        this.shop.feedAnimal(this.crop, this.def.category == 4 ? 1 : 0);
    }
}
