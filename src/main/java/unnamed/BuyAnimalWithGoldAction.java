/*
 * Menu action that requests a gold purchase of one animal type, by its definition's id, through
 * the shared FarmActions instance.
 */
package unnamed;

final class BuyAnimalWithGoldAction implements Action {
    private final ProduceDef def;

    BuyAnimalWithGoldAction(final FarmScreen farm, final ProduceDef def) {
        this.def = def;
    }

    public void perform() {
        // Buys the animal with gold.
        FarmActions.getInstance().buyAnimal(this.def.id, FarmActions.GOLD);
    }
}
