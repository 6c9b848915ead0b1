/*
 * Finishes the target at once when its amount is zero; otherwise it opens the shared number dialog
 * with a PurchaseAction callback.
 */
package unnamed;

final class AmountPromptAction implements Action {

    private PurchaseScreen target;

    AmountPromptAction(PurchaseScreen target) {
        this.target = target;
    }

    public final void perform() {
			if (this.target.amount == 0) {
				this.target.finish();
				return;
			}
			PurchaseScreen target = this.target;
			main.AppCanvas.inputDialog.show("Jumlah: ", new PurchaseAction(target), 1);
			NumberInput input;
			// Setting activeInput makes Scroller.update return early while this dialog is open.
			main.AppCanvas.activeInput = input = main.AppCanvas.inputDialog;
		}
}
