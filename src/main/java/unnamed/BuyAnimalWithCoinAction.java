/*
 * Menu action that requests a coin purchase of one animal type, by its definition's id, through
 * the shared FarmActions instance.
 */
package unnamed;

final class BuyAnimalWithCoinAction implements Action {
    private final ProduceDef def;

    BuyAnimalWithCoinAction(final FarmScreen farm, final ProduceDef def) {
        this.def = def;
    }

    public void perform() {
        // Buys the animal with coins.
        FarmActions.getInstance().buyAnimal(this.def.id, FarmActions.COIN);
    }
}
