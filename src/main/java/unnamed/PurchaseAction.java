package unnamed;

import main.GameMidlet;

final class PurchaseAction implements Action {

    private PurchaseScreen target;

    PurchaseAction(PurchaseScreen target) {
        this.target = target;
    }

	public final void run() {
		try
		{
			// An empty field leaves the input open and does nothing.
			if(main.GameCanvas.amountInput.field.getText().equals(""))
				return;
			
			int amount;
			
			main.GameCanvas.closeInput();
			
			amount = Integer.parseInt(main.GameCanvas.amountInput.field.getText());
			
			if(GameMidlet.game.money[this.target.currency] < amount)
			{
				main.GameCanvas.showMessage("Uang tidak cukup");
				return;
			}
			
			FarmActions facts = FarmActions.getInstance();
			
			// Passes the other currency index: currency 0 passes 1, any other passes 0.
			facts.buy(amount, (this.target.currency==0?1:0));
			
			main.GameCanvas.refreshAll();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
