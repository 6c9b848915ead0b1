package unnamed;

final class OptionYesAction implements Action {
    private final ProduceDef def;

    OptionYesAction(final FarmScreen shop, final ProduceDef def) {
        this.def = def;
    }

    public void perform() {
        // Buys the animal with coins.
        FarmActions.getInstance().buyAnimal(this.def.id, FarmActions.COIN);
    }
}
