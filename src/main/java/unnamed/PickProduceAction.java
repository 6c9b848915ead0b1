package unnamed;

final class PickProduceAction implements Action {
    private final FarmScreen shop;
    private final ProduceDef def;

    PickProduceAction(final FarmScreen shop, final ProduceDef def) {
        this.shop = shop;
        this.def = def;
    }

    public void perform() {
        this.shop.showAnimalPrice(this.def);
    }
}
