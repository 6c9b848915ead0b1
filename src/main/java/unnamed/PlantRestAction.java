package unnamed;

final class PlantRestAction implements Action {
    private final FarmScreen farm;

    PlantRestAction(final FarmScreen farm) {
        this.farm = farm;
    }

    public void perform() {
        // Hoeing: the plot is cleared when the swing ends.
        FarmScreen.startAction(this.farm, (byte) 0, -1);
    }
}
