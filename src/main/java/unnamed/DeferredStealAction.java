/*
 * Requests a steal of one plot, using FarmScreen.farmId as it stands when performed, not when
 * built.
 */
package unnamed;

final class DeferredStealAction implements Action {
    private final int plotIndex;

    DeferredStealAction(final FarmScreen farm, final int plotIndex) {
        this.plotIndex = plotIndex;
    }

    public void perform() {
        FarmActions.getInstance().stealCrop(FarmScreen.farmId, this.plotIndex);
    }
}
