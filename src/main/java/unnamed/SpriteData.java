package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A plain holder for one sprite's bytes, frames, icon parts, image and flags, with no logic of its
 * own.
 */
public final class SpriteData {

  public byte data[];

  public SpriteFrame frames[];

  public ItemIcon parts[];

  public Image image;

  public short flags;
}
