package unnamed;

final class HoePlotAction implements Action {
    private final FarmScreen farm;

    /**
     * The farm is kept only to pass to the static startAction.
     */
    HoePlotAction(final FarmScreen farm) {
        this.farm = farm;
    }

    public void perform() {
        // Hoeing: the plot is cleared when the swing ends.
        FarmScreen.startAction(this.farm, (byte) 0, -1);
    }
}
