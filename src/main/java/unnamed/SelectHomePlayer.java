package unnamed;

import main.GameMidlet;

final class SelectHomePlayer implements Action {
    public void execute() {
        ItemManager.getInstance().select(GameMidlet.hero);
    }
}
