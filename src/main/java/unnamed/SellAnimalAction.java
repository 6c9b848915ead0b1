/*
 * Sells the focused animal of the current farm, and does nothing without focus.
 */
package unnamed;

final class SellAnimalAction implements Action {
    SellAnimalAction(final FarmScreen farm) {
    }

    public void perform() {
        if (GameLogic.focus != null) {
            FarmActions.getInstance().sellAnimal(FarmScreen.farmId, ((Entity) GameLogic.focus).id);
        }
    }
}
