package unnamed;

final class PlantRestAction implements Action {
    private final FarmScreen shop;

    PlantRestAction(final FarmScreen shop) {
        this.shop = shop;
    }

    public void perform() {
        // Hoeing: the plot is cleared when the swing ends.
        FarmScreen.startAction(this.shop, (byte) 0, -1);
    }
}
