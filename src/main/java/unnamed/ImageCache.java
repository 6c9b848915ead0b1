/*
 * Loads PNG images by name from /normal/img/ and keeps each one in a static Hashtable, so later
 * loads of the same name return the same Image.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageCache {
	private static Hashtable cache;
	public static Image load(final String name) {
		Image img;
		if ((img = (Image) cache.get(name)) != null) {
			return img;
		}
		try {
			img = Image.createImage("/normal/img/" + name + ".png");
		} catch (IOException e) {
			e.printStackTrace();
			// A failed load is replaced by a 1x1 image, which is cached as well, so the file is
			// not retried.
			img = Image.createImage(1,1);
		}
		cache.put(name, img);
		return img;
	}
	static {
		ImageCache.cache = new Hashtable();
	}
}
