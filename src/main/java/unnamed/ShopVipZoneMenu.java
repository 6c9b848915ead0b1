package unnamed;

import java.util.Vector;

import main.AppCanvas;

/**
 * Opens a popup with the VIP zone Shop, Salon and Gift actions, passing 2 to AppCanvas.menu.show.
 */
final class ShopVipZoneMenu implements Action {

  public final void perform() {
    Vector menuItems = new Vector();
    menuItems.addElement(new MenuItem("Shop", new VipZoneShopAction()));
    menuItems.addElement(new MenuItem("Salon", new VipZoneSalonAction()));
    menuItems.addElement(new MenuItem("Gift", new VipZoneGiftAction()));
    AppCanvas.menu.show(menuItems, 2);
  }
}
