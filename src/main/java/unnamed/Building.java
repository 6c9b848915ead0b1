package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Building {
  public String label;

  public boolean visible;

  public short posX;

  public short width;

  public short imageId;

  public short height;

  public byte group;

  public byte kind;

  /**
   * Draws the building image
   */
  public final void drawImage(Graphics g, int x, int y, int anchor, int color) {
    // if building image is loaded
    if (ItemDatabase.getImage(this.imageId) != null) {
      // draw building image
      g.drawRegion(ItemDatabase.getImage(this.imageId), 0, 0, ItemDatabase
          .getImage(this.imageId).getWidth(), ItemDatabase.getImage(
          this.imageId).getHeight(), 0, x, y,
          Graphics.HCENTER | Graphics.VCENTER);
    }
  }
}
