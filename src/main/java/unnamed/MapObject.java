/*
 * Draws one thing standing on the map, at unscaled map coordinates multiplied by Scale.factor and
 * anchored at its bottom centre, so y is where it touches the ground. Types -2 and -3 use
 * FarmScreen's shared tool sprite and buy-land image; when those are null, or for any other type,
 * the object's own image is drawn, and nothing is drawn if it has none.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

/**
 * An object standing on the map: -2 the farm tool being swung, -3 the buy-land sign, -7/-8 the
 * pens, 100 and up the map's own scenery.
 */
public class MapObject extends Entity {
    public int width;
    public Image image;

    public MapObject() {
    }

    public MapObject(int type, int x, int y, int width) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public MapObject(int type, int x, int y, Image image) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.image = image;
    }

    public void paint(Graphics g) {
        if (this.type == -2 && FarmScreen.toolSprite != null) {
            // The tool is mirrored when the player's facing equals TileWalker.STATE_MOVING.
            boolean left = GameMidlet.player.facing == TileWalker.STATE_MOVING;
            FarmScreen.toolSprite.drawFrame(FarmScreen.animFrame, this.x * Scale.factor, this.y * Scale.factor, left ? javax.microedition.lcdui.game.Sprite.TRANS_MIRROR : 0, Graphics.BOTTOM | Graphics.HCENTER, g);
        } else if (this.type == -3 && FarmScreen.buyLandImage != null) {
            g.drawImage(FarmScreen.buyLandImage, this.x * Scale.factor, this.y * Scale.factor, Graphics.BOTTOM | Graphics.HCENTER);
        } else if (this.image != null) {
            g.drawImage(this.image, this.x * Scale.factor, this.y * Scale.factor, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }
}
