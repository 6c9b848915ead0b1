package unnamed;

/**
 * Runs FarmScreen.leaveCaught for the farm given at construction.
 */
final class GuardDogLeaveAction implements Action {

    private FarmScreen farm;

    GuardDogLeaveAction(final FarmScreen farm) {
        this.farm = farm;
    }

    public void perform() {
        // Calls leaveCaught on the farm when this entry runs.
        this.farm.leaveCaught();
    }

}
