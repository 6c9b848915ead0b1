package unnamed;

/**
 * Collects one animal's produce when run; the farm argument is not kept.
 */
final class CollectProduceAction implements Action {

    private final Animal animal;

    CollectProduceAction(final FarmScreen farm, final Animal animal) {
        this.animal = animal;
    }

    public void perform() {
        // Collects this animal's produce on the current farm through FarmActions.
        FarmActions.getInstance().collectProduce(FarmScreen.farmId, this.animal.id);
    }

}
