/*
 * Sends a sale of one item id through the shared FarmActions instance when chosen.
 */
package unnamed;

final class ConfirmSellAction implements Action {
    private final short itemId;

    ConfirmSellAction(final FarmScreen farm, final short itemId) {
        this.itemId = itemId;
    }

    public void perform() {
        FarmActions.getInstance().sell(this.itemId);
    }
}
