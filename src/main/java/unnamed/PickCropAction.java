/*
 * Opens the farm's price dialog for the seed at this index of GameData.cropDefs, passing that
 * crop's id and 0.
 */
package unnamed;

final class PickCropAction implements Action {
    private final FarmScreen farm;
    private final int index;

    PickCropAction(final FarmScreen farm, final int index) {
        this.farm = farm;
        this.index = index;
    }

    public void perform() {
        FarmScreen.showPriceDialog(this.farm, GameData.cropDefs[this.index].id, 0);
    }
}
