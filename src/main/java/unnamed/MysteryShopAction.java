package unnamed;

import main.GameMidlet;

/**
 * Opens the item manager's lucky draw for the current player.
 */
final class MysteryShopAction implements Action {
    public void perform() {
        ItemManager.getInstance().openLuckyDraw(GameMidlet.player);
    }
}
