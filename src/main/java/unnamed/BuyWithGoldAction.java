/*
 * Menu action that requests a gold purchase of a fixed quantity of one item through the shared
 * FarmActions instance.
 */
package unnamed;

final class BuyWithGoldAction implements Action {
    /**
     * Item id and count, passed unchanged to buyItem.
     */
    private final int id;
    private final int quantity;

    BuyWithGoldAction(final FarmScreen farm, final int id, final int quantity, final int price) {
        this.id = id;
        this.quantity = quantity;
    }

    public void perform() {
        // Pays with gold.
        FarmActions.getInstance().buyItem(this.id, this.quantity, FarmActions.GOLD);
    }
}
