package unnamed;

import main.GameUi;

final class ShowIdInfo implements Action {
    public final void execute() {
        GameUi.showNotice("ID: " + VisitMenuScreen.target.id + "\nID Clan: " + VisitMenuScreen.target.clanId);
    }
}
