/*
 * Action that passes its stored key to the purchase screen's applyKey when performed.
 */
package unnamed;

final class ApplyKeyAction implements Action {

    private PurchaseScreen target;
    private final String key;

    ApplyKeyAction(PurchaseScreen target, String key) {
        this.target = target;
        this.key = key;
    }

    public final void perform() {
        target.applyKey(key);
    }
}
