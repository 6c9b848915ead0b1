package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The player: who it is, what it wears and how it stands.
 */
public class Farm {
    /** Opens the VIP and auto tools. */
    public static boolean unlocked;
    public int id;
    public String name = "";
    public int money;
    public byte gender;
    public int townId;
    /** The worn items (ItemRef). */
    public Vector items = new Vector();
    /** 0 standing, 1 walking. */
    public byte mode;
    private int frame;
    public int offsetX;
    public int offsetY;

    public void addItem(ItemRef item) {
        items.addElement(item);
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void update() {
        frame++;
    }

    /** The avatar standing at (x, y), its feet there; the part art is a blank placeholder. */
    public void drawAvatar(Graphics g, int x, int y, boolean flip) {
        int step = mode == 1 ? (frame / 4) % 2 : 0;
        g.setColor(0x808080);
        g.drawRect(x - 8, y - 40 - step, 16, 40);
    }
}
