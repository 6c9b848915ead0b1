package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A player's pet: it follows its owner about the map.
 */
public final class Companion extends TileWalker {
    public int ownerId;
    /** The pet's item id. */
    public short petId;

    public Companion(int ownerId, short petId) {
        this.ownerId = ownerId;
        this.petId = petId;
        entityType = 1;
        refresh();
    }

    /** Puts the pet at (x, y) at once. */
    public void moveTo(int x, int y) {
        setHome(x, y);
    }

    /** Takes its place beside its owner. */
    public void refresh() {
        // Does nothing while the owner's farm is not found.
        Farm owner = GameLogic.findFarm(ownerId);
        if (owner != null) {
            setHome(owner.x + 20, owner.y);
        }
    }

    /** Follows the owner, keeping 20 pixels off. */
    public void update() {
        Farm owner = GameLogic.findFarm(ownerId);
        if (owner != null) {
            // The target is 20 px right of the owner when owner.facing is STATE_MOVING, and 20 px
            // left otherwise.
            int toX = owner.x + (owner.facing == STATE_MOVING ? 20 : -20);
            int ddx = toX - x;
            int ddy = owner.y - y;
            // Each axis moves at most stepSize per update: with stepSize 3, a gap of 10 moves 3
            // and a gap of 2 moves 2.
            x += ddx > stepSize ? stepSize : ddx < -stepSize ? -stepSize : ddx;
            y += ddy > stepSize ? stepSize : ddy < -stepSize ? -stepSize : ddy;
        }
        super.update();
    }

    public void paint(Graphics g) {
        // Map coordinates are scaled by Scale.factor to screen pixels; here the bar is always
        // full.
        draw(g, x * Scale.factor, y * Scale.factor, 100);
        super.paint(g);
    }

    /** The pet standing at (x, y), its feet there; fitness (0..100) shows as a bar over it. */
    public void draw(Graphics g, int x, int y, int fitness) {
        ItemDatabase.drawItem(g, petId, x, y, 33);
        g.setColor(0x40C040);
        // The bar is 16 px wide at fitness 100 and clamped: 50 gives 8, and below 0 gives 0.
        g.fillRect(x - 8, y - 26, 16 * Math.max(0, Math.min(fitness, 100)) / 100, 2);
    }
}
