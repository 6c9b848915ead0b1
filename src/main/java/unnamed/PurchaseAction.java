/*
 * Callback of the amount dialog that reads the typed amount, checks the balance in the target's
 * currency, buys through FarmActions and refreshes the canvas.
 */
package unnamed;

import main.GameMidlet;

final class PurchaseAction implements Action {

    private PurchaseScreen target;

    PurchaseAction(PurchaseScreen target) {
        this.target = target;
    }

	public final void perform() {
		try
		{
			// An empty field returns before anything else, so the loading indicator stays as it
			// is.
			if(main.AppCanvas.inputDialog.textField.getText().equals(""))
				return;
			
			int amount;
			
			main.AppCanvas.hideLoading();
			
			// Non-numeric text throws NumberFormatException, which the catch below prints, so
			// nothing is bought.
			amount = Integer.parseInt(main.AppCanvas.inputDialog.textField.getText());
			
			if(GameMidlet.game.money[this.target.currency] < amount)
			{
				main.AppCanvas.showMessage("Uang tidak cukup");
				return;
			}
			
			FarmActions farmActions = FarmActions.getInstance();
			
			farmActions.buy(amount, (this.target.currency==0?1:0));
			
			main.AppCanvas.refresh();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
