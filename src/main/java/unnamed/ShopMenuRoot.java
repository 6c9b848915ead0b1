package unnamed;

import java.util.Vector;

import main.AppCanvas;

/**
 * Top shop popup that leads to the downtown menu, the VIP zone menu or the mystery shop action.
 */
final class ShopMenuRoot implements Action {

  public final void perform() {
    Vector menuItems = new Vector();
    menuItems.addElement(new MenuItem("Shop Pusat Kota", new ShopDowntownMenu()));
    menuItems.addElement(new MenuItem("Shop Zona VIP", new ShopVipZoneMenu()));
    menuItems.addElement(new MenuItem("Shop Misteri", new MysteryShopAction()));
    AppCanvas.menu.show(menuItems, 2);
  }
}
