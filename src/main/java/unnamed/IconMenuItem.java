package unnamed;

import javax.microedition.lcdui.Graphics;

final class IconMenuItem extends MenuItem {
    private final Crop icon;

    IconMenuItem(String title, Action action, Crop iconCrop) {
        super(title, action);
        this.icon = iconCrop;
    }

    public final void drawIcon(Graphics graphics, int x, int y) {
        GameData.getSprite(this.icon.id).draw(graphics, 7, x, y, 3);
    }
}
