package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class MainMenu implements Action {
    public final void perform() {
        Vector items = new Vector();
        items.addElement(new MenuItem("Auto Farm", new ToolMenu()));
        items.addElement(new MenuItem("Auto Ternak", new FeedMenu()));
        items.addElement(new MenuItem("Toko Kebun", new OpenFarmShopAction()));
        items.addElement(VisitMenuScreen.getInstance().messageItem);
        items.addElement(new MenuItem("Logout", new LogoutAction()));
        items.addElement(VisitMenuScreen.getInstance().exitItem);
        AppCanvas.menu.show(items, 0);
    }
}
