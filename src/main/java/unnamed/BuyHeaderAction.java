package unnamed;

import main.GameMidlet;

final class BuyHeaderAction implements Action {
    BuyHeaderAction(VisitMenuScreen menu) {
    }

    public final void perform() {
        FarmManager.getInstance().viewProfile(GameMidlet.player.id);
    }
}
