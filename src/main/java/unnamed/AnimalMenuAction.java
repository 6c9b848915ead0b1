/*
 * Opens the animal menu of the farm screen this action was built with.
 */
package unnamed;

final class AnimalMenuAction implements Action {
    private final FarmScreen farm;

    AnimalMenuAction(final FarmScreen farm) {
        this.farm = farm;
    }

    public void perform() {
        FarmScreen.showAnimalMenu(this.farm);
    }
}
