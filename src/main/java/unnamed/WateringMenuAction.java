package unnamed;

final class WateringMenuAction implements Action {
    private final FarmScreen shop;

    WateringMenuAction(final FarmScreen shop) {
        this.shop = shop;
    }

    public void perform() {
        FarmScreen.showAnimalMenu(this.shop);
    }
}
