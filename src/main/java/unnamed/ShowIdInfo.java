package unnamed;

import main.AppCanvas;

final class ShowIdInfo implements Action {
    public final void perform() {
        AppCanvas.showMessage("ID: " + VisitMenuScreen.target.id + "\nID Clan: " + VisitMenuScreen.target.clanId);
    }
}
