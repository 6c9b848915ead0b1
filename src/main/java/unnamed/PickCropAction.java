package unnamed;

final class PickCropAction implements Action {
    private final FarmScreen shop;
    private final int index;

    PickCropAction(final FarmScreen shop, final int index) {
        this.shop = shop;
        this.index = index;
    }

    public void perform() {
        FarmScreen.showPriceDialog(this.shop, GameData.cropDefs[this.index].id, 0);
    }
}
