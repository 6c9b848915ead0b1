package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconMenuItem extends MenuItem {
    private final Crop icon;

    IconMenuItem(String title, Action action, Crop iconCrop) {
        super(title, action);
        this.icon = iconCrop;
    }

    public final void paint(Graphics graphics, int x, int y) {
        GameData.getAnimal(this.icon.id).drawImage(graphics, 7, x, y, 3);
    }
}
