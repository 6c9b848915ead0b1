/*
 * Action that asks the purchase screen to refresh itself when performed.
 */
package unnamed;

final class PurchaseRefreshAction implements Action {

    private PurchaseScreen target;

    PurchaseRefreshAction(PurchaseScreen target) {
        this.target = target;
    }

    public final void perform() {
        target.refresh();
    }
}
