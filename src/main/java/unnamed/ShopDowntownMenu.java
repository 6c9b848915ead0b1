/*
 * Opens a popup with the downtown Shop, Salon and Gift actions, passing 2 to AppCanvas.menu.show.
 */
package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class ShopDowntownMenu implements Action {

  public final void perform() {
    Vector menuItems = new Vector();
    menuItems.addElement(new MenuItem("Shop", new DowntownShopAction()));
    menuItems.addElement(new MenuItem("Salon", new DowntownSalonAction()));
    menuItems.addElement(new MenuItem("Gift", new DowntownGiftAction()));
    AppCanvas.menu.show(menuItems, 2);
  }
}
