/*
 * Menu action that opens the visit screen's "Makanan" shop category, number 5.
 */
package unnamed;

final class AnimalFoodAction implements Action {
	public void perform() {
		VisitMenuScreen.getInstance().showShopCategory("Makanan", 5);
	}
}
