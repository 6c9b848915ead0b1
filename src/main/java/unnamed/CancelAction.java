/*
 * Cancels the purchase screen: marks the shared scroller inactive, closes the panel and drops the
 * dialog reference.
 */
package unnamed;

final class CancelAction implements Action
{

	private PurchaseScreen target;

	CancelAction(PurchaseScreen target)
	{
		this.target = target;
	}

	public final void perform()
	{
		main.AppCanvas.scroller.active = false;
		target.panel.close();
		target.dialog = null;
	}
}
