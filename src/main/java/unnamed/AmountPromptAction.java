package unnamed;

final class AmountPromptAction implements Action {

    private PurchaseScreen target;

    AmountPromptAction(PurchaseScreen target) {
        this.target = target;
    }

    public final void run() {
			// A zero amount finishes the screen at once; any other amount opens the amount input.
			if (this.target.amount == 0) {
				this.target.finish();
				return;
			}
			PurchaseScreen target = this.target;
			main.GameCanvas.amountInput.open("Jumlah: ", new PurchaseAction(target), 1);
			NumberInput input;
			main.GameCanvas.activeInput = input = main.GameCanvas.amountInput;
		}
}
