package unnamed;

import java.util.Vector;

import main.GameUi;

final class IdShopMenu implements Action {
    public final void execute() {
        Vector items;
        (items = new Vector()).addElement(new MenuItem("Cek Barang", new IdShopAction(0)));
        items.addElement(new MenuItem("Kirim Gift", new IdShopAction(1)));
        items.addElement(new MenuItem("Beli Sendiri", new IdShopAction(2)));
        items.addElement(GameUi.backItem);
        GameUi.showMenu("ID Shop", items);
    }
}
