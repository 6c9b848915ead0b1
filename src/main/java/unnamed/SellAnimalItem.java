package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The "sell" entry of the animal menu, drawn with the coin.
 */
final class SellAnimalItem extends MenuItem {
    SellAnimalItem(final FarmScreen farm, final String label, final Action action) {
        super(label, action);
    }

    public void paint(final Graphics g, final int x, final int y) {
        // Only the coin is drawn, centred on x, y, and nothing if it is missing. The label is not
        // painted.
        if (FarmScreen.coinImage != null) {
            g.drawImage(FarmScreen.coinImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
