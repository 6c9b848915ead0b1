package unnamed;

import main.GameMidlet;

final class UseItemAction implements Action {
    private final int index;
    private VisitMenuScreen menu;

    UseItemAction(VisitMenuScreen menu, int index) {
        this.menu = menu;
        this.index = index;
    }

    public final void perform() {
        if (GameMidlet.player.status != 2) {
            VisitMenuScreen.applyStatus(VisitMenuScreen.pattern[this.index]);
        }
    }
}
