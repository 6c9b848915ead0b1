/*
 * Opens the visit screen's "Makanan" shop category, number 4.
 */
package unnamed;

final class WarungMakanAction implements Action {
	public void perform() {
		VisitMenuScreen.getInstance().showShopCategory("Makanan", 4);
	}
}
