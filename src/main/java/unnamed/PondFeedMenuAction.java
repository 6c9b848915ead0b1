package unnamed;

/**
 * Farm menu entry; it keeps only the screen whose list it opens.
 */
final class PondFeedMenuAction implements Action {

    private FarmScreen farm;

    PondFeedMenuAction(final FarmScreen farm) {
        this.farm = farm;
    }

    public void perform() {
        // Opens the list of pond feed when this entry runs.
        this.farm.showPondFeedList();
    }

}
