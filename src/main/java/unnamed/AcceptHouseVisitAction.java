package unnamed;

import main.AppCanvas;

final class AcceptHouseVisitAction implements Action {
    private final int slot;

    AcceptHouseVisitAction(VisitMenuScreen visitMenuScreen, int index) {
        this.slot = index;
    }

    public final void perform() {
        EmoteSender.getInstance().buySlot(1, this.slot);
        AppCanvas.hideLoading();
    }
}
