package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class EmoticonImageCache {
	private static Hashtable imageCache = new Hashtable ();
	
	/**
	 * Loads an emoticon image from the resources folder
	 * @param name The image name
	 * @return The loaded image
	 */
	public static Image loadImage (String name) {
		// check if image has been loaded
		Image objectImage = (Image) imageCache.get(name);
		// return image is it has been loaded
		if (objectImage != null) return objectImage;
		
		// otherwise try to load image
		try { objectImage = Image.createImage( 
			new StringBuffer().append("/tinker42/emoticon/").append(name)
				.append(".png").toString());
		}
		// if loading failed
		catch (IOException exception) {
			// print stack trace
			exception.printStackTrace();
			
			// create a blank image
			objectImage = Image.createImage (1, 1);
		}
		
		// put loaded image into cache
		imageCache.put (name, objectImage);
		
		// return loaded image
		return objectImage;
	}
}
