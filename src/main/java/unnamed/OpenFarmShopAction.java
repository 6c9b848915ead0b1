/*
 * Opens the buy menu of the shared FarmScreen instance when chosen.
 */
package unnamed;

final class OpenFarmShopAction implements Action {
	@Override
	public final void perform() {
		FarmScreen.getInstance().showBuyMenu();
	}
}
