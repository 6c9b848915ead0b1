package unnamed;

/**
 * Hands this building's posX to FarmScreen.setActionAt with the fixed code 4.
 */
final class PlaceBuildingAction implements Action {

    private FarmScreen shop;

    private final SpriteObject building;

    PlaceBuildingAction(final FarmScreen shop, final SpriteObject building) {
        this.shop = shop;
        this.building = building;
    }

    public void perform() {
        FarmScreen.setActionAt(this.shop, this.building.posX, 4);
    }

}
