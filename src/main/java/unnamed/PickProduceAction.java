/*
 * Shows the farm's price dialog for this animal's produce definition through
 * FarmScreen.showAnimalPrice.
 */
package unnamed;

final class PickProduceAction implements Action {
    private final FarmScreen farm;
    private final ProduceDef def;

    PickProduceAction(final FarmScreen farm, final ProduceDef def) {
        this.farm = farm;
        this.def = def;
    }

    public void perform() {
        this.farm.showAnimalPrice(this.def);
    }
}
