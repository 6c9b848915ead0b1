package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A crop kind: its seed prices, how long it grows and withers, and its icon per stage.
 */
public final class CropDef {
    public int id;
    public String name;
    /** Seed prices: [0] coin, [1] gold. */
    public int[] prices = new int[2];
    public int growMinutes;
    public int witherMinutes;
    /** Icon index (GameData.icons) per stage: 0..5 growing, 6 dead, 7 the seed bag. */
    public int[] frames = new int[8];
    /** The ripe crop's icon. */
    public Image icon;

    /** Draws the icon of one stage. */
    public void drawImage(Graphics g, int frame, int x, int y, int anchor) {
        // frames maps a stage to an icon index, so frame must be 0 to 7.
        ItemIcon itemIcon = GameData.icons[this.frames[frame]];
        // The icon's rectangle is in base units and is scaled by Scale.factor to the sheet's
        // pixels.
        g.drawRegion(GameData.iconSheets[itemIcon.sheet], itemIcon.x * Scale.factor, itemIcon.y * Scale.factor, itemIcon.width * Scale.factor, itemIcon.height * Scale.factor, 0, x, y, anchor);
    }
}
