package unnamed;

import java.util.Vector;

import main.AppCanvas;

final class IdShopMenu implements Action {
    public final void perform() {
        Vector items;
        (items = new Vector()).addElement(new MenuItem("Cek Barang", new IdShopAction(0)));
        items.addElement(new MenuItem("Kirim Gift", new IdShopAction(1)));
        items.addElement(new MenuItem("Beli Sendiri", new IdShopAction(2)));
        items.addElement(AppCanvas.backItem);
        AppCanvas.showMenu("ID Shop", items);
    }
}
