package unnamed;

final class AnimalMenuAction implements Action {
    private final FarmScreen shop;

    AnimalMenuAction(final FarmScreen shop) {
        this.shop = shop;
    }

    public void perform() {
        FarmScreen.showAnimalMenu(this.shop);
    }
}
