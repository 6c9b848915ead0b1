package unnamed;

/**
 * Hands this building's posX to FarmScreen.setActionAt with the fixed code 4.
 */
final class PlaceBuildingAction implements Action {

    private FarmScreen shop;

    private final Building building;

    PlaceBuildingAction(final FarmScreen shop, final Building building) {
        this.shop = shop;
        this.building = building;
    }

    public void perform() {
        FarmScreen.showPriceDialog(this.shop, this.building.posX, 4);
    }

}
