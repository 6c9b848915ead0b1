package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EmoticonMenuItem extends MenuItem {
	private Image image;

	/**
	 * Creates an image menu item
	 * @param name name of image to load
	 * @param text menu item text
	 * @param action menu item action
	 */
	public EmoticonMenuItem(String name, String text, Action action) {
		super (text, action);

		// load menu item image
		image = EmoticonImageCache.loadImage(name);
	}

	/**
	 * Draws the image menu item
	 */
	public final void paint(Graphics g, int x, int y) {
		// draw menu item image
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 0, x, y, 
			Graphics.HCENTER | Graphics.VCENTER);
	}
}
