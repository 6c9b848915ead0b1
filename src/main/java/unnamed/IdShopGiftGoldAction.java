/*
 * Sends a trade of the gift item to the focused player, VisitMenuScreen.target, passing 2 where
 * the coin variant passes 1.
 */
package unnamed;

final class IdShopGiftGoldAction implements Action {
    private final Descriptor gift;

    IdShopGiftGoldAction(IdActionTask task, Descriptor gift) { this.gift = gift; }

    public final void perform() { WorldRequests.getInstance().sendTrade(VisitMenuScreen.target.id, this.gift.id, 2); }
}
