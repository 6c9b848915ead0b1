package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Anything that stands on the map: players, animals, thrown items, scenery objects.
 */
public class Entity {
    /** Entity types: 0 a player, 5 an item lying on the map. */
    public byte entityType;
    public int id;
    /** Position on the map in unscaled pixels; y is the feet. */
    public int x;
    public int y;
    public int type;
    /** How the walker probes the map (0 ahead of it, 2 from its home position). */
    public byte mode;
    /** Text drawn under the entity. */
    public String label = "";
    public int level;
    public boolean ready;
    /** Drawn this many pixels above y. */
    public int yOffset;
    public int itemId;
    public int frameDelay;

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Update and paint do nothing here, so each subclass supplies its own.
     */
    public void update() {
    }

    public void paint(Graphics g) {
    }
}
