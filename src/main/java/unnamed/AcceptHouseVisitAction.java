/*
 * Answers the house visit request from ownerId with the value 1, then hides the loading indicator.
 */
package unnamed;

import main.AppCanvas;

final class AcceptHouseVisitAction implements Action {
    private final int ownerId;

    AcceptHouseVisitAction(VisitMenuScreen visitMenuScreen, int ownerId) {
        this.ownerId = ownerId;
    }

    public final void perform() {
        WorldRequests.getInstance().answerHouseVisit(1, this.ownerId);
        AppCanvas.hideLoading();
    }
}
