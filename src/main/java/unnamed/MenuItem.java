package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An entry of a menu or a soft key: its label and what choosing it does. Entries of icon menus and
 * of the Dialog's grid paint themselves in their cell (paint) and write the Dialog's info lines
 * when selected (execute).
 */
public class MenuItem {
    public String label;
    public Action action;
    /** The frame of the menu icon sheet drawn before the label, -1 for none. */
    public int iconId = -1;

    /**
     * iconId stays -1 (no icon) unless it is set afterwards.
     */
    public MenuItem(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    /** Paints the entry's icon in its cell, whose top left is x, y. */
    public void paint(Graphics g, int x, int y) {
    }

    /** Writes the Dialog's info lines when this entry is the selected one. */
    public void execute() {
    }
}
