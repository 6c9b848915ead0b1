/*
 * Holds one item's label, prices, grouping and image id, and draws the item image centred on the
 * given point when ItemDatabase has an image for imageId.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FarmItem {
  public String label;

  public boolean visible;

  public short id;

  public short coinPrice;

  /**
   * Key passed to ItemDatabase.getImage; if no image is found, drawImage draws nothing.
   */
  public short imageId;

  public short goldPrice;

  public byte group;

  public byte kind;

  /**
   * Draws the item image
   */
  public final void drawImage(Graphics g, int x, int y, int anchor, int color) {
    // if item image is loaded
    if (ItemDatabase.getImage(this.imageId) != null) {
      // draw item image
      g.drawRegion(ItemDatabase.getImage(this.imageId), 0, 0, ItemDatabase
          .getImage(this.imageId).getWidth(), ItemDatabase.getImage(
          this.imageId).getHeight(), 0, x, y,
          Graphics.HCENTER | Graphics.VCENTER);
    }
  }
}
