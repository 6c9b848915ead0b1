package unnamed;

final class SelectBuildingAction implements Action {

    private FarmScreen shop;

    private final Building building;

    SelectBuildingAction(final FarmScreen shop, final Building building) {
        this.shop = shop;
        this.building = building;
    }

    public void perform() {
        // Sells stock using the building's posX as the kind passed to sellFromStock.
        FarmScreen.confirmSell(this.shop, this.building.posX);
    }

}
