/*
 * Menu action that sows the seed at its stored index on its farm through FarmScreen.sowSeed.
 */
package unnamed;

final class SowSeedAction implements Action {
    private final FarmScreen farm;
    private final int index;

    SowSeedAction(final FarmScreen farm, final int index) {
        this.farm = farm;
        this.index = index;
    }

    public void perform() {
        FarmScreen.sowSeed(this.farm, this.index);
    }
}
