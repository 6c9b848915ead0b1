package unnamed;

import java.util.Vector;

import main.GameUi;

final class MainMenu implements Action {
    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Auto Farm", new AutoFarmMenu()));
        items.addElement(new MenuItem("Auto Ternak", new FeedMenu()));
        items.addElement(new MenuItem("Toko Kebun", new BackAction()));
        items.addElement(VisitMenuScreen.getInstance().messageItem);
        items.addElement(new MenuItem("Logout", new LogoutAction()));
        items.addElement(VisitMenuScreen.getInstance().exitItem);
        GameUi.menuScreen.show(items, 0);
    }
}
