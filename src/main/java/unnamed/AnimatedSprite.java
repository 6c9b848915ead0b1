/*
 * Plays a one-shot animation through a sprite's frame list, then takes itself off its layer. Each
 * update call advances one frame and removes the sprite once the index runs past the sprite's data
 * list, or when ItemDatabase has no sprite for animationId. When anchorType is 0, paint follows
 * the entity from GameLogic.findFarm plus the offsets, then draws every part of the current frame
 * scaled by Scale.factor. anchorType also picks which of the four GameLogic layers removeFromLayer
 * takes it out of.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends TileWalker {
  public byte anchorType;
  public int objectId;
  public short offsetX;
  public short offsetY = 0;
  public short animationId;
  /**
   * Index into sprite.data, starting at 0 and growing by one per update.
   */
  private byte frame;

  public AnimatedSprite() {
    this.offsetX = 0;
    this.frameDelay = 6;
    this.frame = 0;
  }

  public final void update() {
    SpriteData sprite;
    // Pre-increment: with 4 data entries, updates that reach frames 1 to 3 return early, and the
    // fourth update (frame 4) removes the sprite.
    if ((sprite = ItemDatabase.getSprite(this.animationId)) != null && ++this.frame < sprite.data.length) {
      return;
    }

    this.removeFromLayer();
  }

  public final void paint(Graphics graphics) {
    SpriteData sprite;
    if ((sprite = ItemDatabase.getSprite(this.animationId)) != null) {
      Entity entity;
      if (this.anchorType == 0) {
        // An anchored effect whose entity is gone is removed instead of drawn.
        if ((entity = GameLogic.findFarm(this.objectId)) == null) {
          this.removeFromLayer();
          return;
        }

        this.x = entity.x + this.offsetX;
        this.y = entity.y + this.offsetY;
      }

      // draw every part of the current frame
      SpriteFrame spriteFrame = sprite.frames[sprite.data[this.frame]];
      for (int i = 0; i < spriteFrame.offsetsX.length; i++) {
        byte partId = spriteFrame.partIds[i];
        ItemIcon part = null;
        for (int j = 0; j < sprite.parts.length; j++) {
          if (sprite.parts[j].id == partId) {
            part = sprite.parts[j];
            break;
          }
        }

        // Source region and destination are both multiplied by Scale.factor; for example, factor
        // 2, x 10 and offset 3 draw at 26.
        graphics.drawRegion(sprite.image, part.x * Scale.factor, part.y * Scale.factor,
            part.width * Scale.factor, part.height * Scale.factor, 0,
            this.x * Scale.factor + spriteFrame.offsetsX[i] * Scale.factor,
            this.y * Scale.factor + spriteFrame.offsetsY[i] * Scale.factor, 0);
      }
    }
  }

  /** The effect of the town's list that stands on entity ownerId, or null. */
  public static AnimatedSprite find(int ownerId) {
    // Linear scan; if several effects share ownerId, the first wins.
    for (int i = 0; i < VisitMenuScreen.effects.size(); i++) {
      AnimatedSprite effect = (AnimatedSprite) VisitMenuScreen.effects.elementAt(i);
      if (effect.objectId == ownerId) {
        return effect;
      }
    }
    return null;
  }

  private void removeFromLayer() {
    // An anchorType outside 0 to 3 removes it from no list.
    switch ((this.anchorType)) {
      case 0:
        GameLogic.layer0.removeElement(this);

        return;
      case 1:
        GameLogic.layer1.removeElement(this);

        return;
      case 2:
        GameLogic.layer2.removeElement(this);

        return;
      case 3:
        GameLogic.layer3.removeElement(this);
        return;
      default:
    }
  }
}
