package unnamed;

final class RefreshAction implements Action {

    private FarmScreen farm;

    RefreshAction(final FarmScreen farm) {
        this.farm = farm;
    }

    public void perform() {
        // Calls reset on the farm when this entry runs.
        this.farm.reset();
    }

}
