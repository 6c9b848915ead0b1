/*
 * Requests the local player's own profile, by id, from the town server.
 */
package unnamed;

import main.GameMidlet;

final class ShowOwnDetailsAction implements Action {
    ShowOwnDetailsAction(VisitMenuScreen menu) {
    }

    public final void perform() {
        TownRequests.getInstance().viewProfile(GameMidlet.player.id);
    }
}
