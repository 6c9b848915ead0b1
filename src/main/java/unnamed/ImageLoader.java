/*
 * Loads a PNG from the /assetpack/ resources by bare name and caches it statically, so repeated
 * requests return the same Image.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

  private static Hashtable imageCache = new Hashtable();

  public static Image loadImage(String name) {
    Image image;
    if ((image = (Image) imageCache.get(name)) != null) {
      return image;
    }
    try {
      // For example, name "1" reads /assetpack/1.png, and that happens only on the first request.
      image = Image.createImage((new StringBuffer()).append("/assetpack/").append(name).append(".png").toString());
    } catch (IOException ioexception) {
      ioexception.printStackTrace();
      // A failed load caches a 1x1 image as well, so the file is not tried again.
      image = Image.createImage(1, 1);
    }
    imageCache.put(name, image);
    return image;
  }
}
