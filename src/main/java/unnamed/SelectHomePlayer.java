package unnamed;

import main.GameMidlet;

final class SelectHomePlayer implements Action {
    public void perform() {
        ItemManager.getInstance().openLuckyDraw(GameMidlet.player);
    }
}
