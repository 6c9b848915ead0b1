/*
 * Sends a trade of the gift item to the focused player, VisitMenuScreen.target, passing 1 where
 * the gold variant passes 2.
 */
package unnamed;

final class IdShopGiftCoinAction implements Action {
    private final Descriptor gift;

    IdShopGiftCoinAction(IdActionTask task, Descriptor gift) { this.gift = gift; }

    public final void perform() { WorldRequests.getInstance().sendTrade(VisitMenuScreen.target.id, this.gift.id, 1); }
}
