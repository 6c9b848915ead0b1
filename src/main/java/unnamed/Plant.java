/*
 * A farm plot that paints itself from its own fields. An empty plot draws nothing. Otherwise paint
 * draws a mound, then the crop's stage image or a fallback sprite, then the weed, bug, dry and cut
 * marks. Every FarmScreen image is checked for null before it is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A plot of the farm and what grows on it. stage 0..5 grows (5 ripe), 6 is dead or harvested.
 * growTime is the seconds since planting, as the server counts it.
 */
public class Plant extends MapObject {
    /**
     * -1 is an empty plot, and paint then returns before drawing anything.
     */
    public int cropId = -1;
    public int stage;
    public short tile;
    public boolean dry;
    public boolean hasWeeds;
    public boolean hasBugs;
    public int growTime;
    public long lastUpdate;
    public int health = 100;
    /** 20 taken by this visitor, 100 harvested by the owner. */
    public int theft;
    public int col;
    public int row;

    public Plant() {
        this.type = 1;
    }

    public void paint(Graphics g) {
        // The fields are map pixels, and multiplying by Scale.factor gives screen pixels: x 30 at
        // factor 2 is 60.
        int px = this.x * Scale.factor;
        int py = this.y * Scale.factor;
        if (this.cropId == -1) {
            return;
        }
        if (FarmScreen.moundSprite != null) {
            FarmScreen.moundSprite.drawFrame(0, px, py + 4 * Scale.factor, 0, Graphics.BOTTOM | Graphics.HCENTER, g);
        }
        CropDef def = GameData.findCrop(this.cropId);
        if (def != null) {
            // Stages above 6 are drawn with the stage 6 image.
            def.drawImage(g, this.stage > 6 ? 6 : this.stage, px, py, Graphics.BOTTOM | Graphics.HCENTER);
        } else if (FarmScreen.plantSprite != null) {
            FarmScreen.plantSprite.drawFrame(0, px, py, 0, Graphics.BOTTOM | Graphics.HCENTER, g);
        }
        if (this.hasWeeds && FarmScreen.pestImages != null && FarmScreen.pestImages[0] != null) {
            // Weeds sit 6 map pixels left of the crop and bugs 6 right and 8 up, each scaled like
            // the plot.
            g.drawImage(FarmScreen.pestImages[0], px - 6 * Scale.factor, py, Graphics.BOTTOM | Graphics.HCENTER);
        }
        if (this.hasBugs && FarmScreen.pestImages != null && FarmScreen.pestImages[1] != null) {
            g.drawImage(FarmScreen.pestImages[1], px + 6 * Scale.factor, py - 8 * Scale.factor, Graphics.BOTTOM | Graphics.HCENTER);
        }
        // The dry mark only shows while the crop still grows, not at stage 6.
        if (this.dry && this.stage < 6 && FarmScreen.wateringSprite != null) {
            FarmScreen.wateringSprite.drawFrame(0, px, py - 18 * Scale.factor, 0, Graphics.BOTTOM | Graphics.HCENTER, g);
        }
        if (this.stage == 6 && FarmScreen.treeCutSprite != null) {
            FarmScreen.treeCutSprite.drawFrame(0, px, py, 0, Graphics.BOTTOM | Graphics.HCENTER, g);
        }
    }
}
