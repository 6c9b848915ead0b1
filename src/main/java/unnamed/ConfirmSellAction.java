package unnamed;

final class ConfirmSellAction implements Action {
    private final short itemId;

    ConfirmSellAction(final FarmScreen shop, final short itemId) {
        this.itemId = itemId;
    }

    public void perform() {
        FarmActions.getInstance().sell(this.itemId);
    }
}
