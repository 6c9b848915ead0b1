package unnamed;

/**
 * An entry the server offers in a menu (id, title, icon, image), or a line of text that scrolls
 * sideways when it is wider than its room.
 */
public final class Quest {
    public int id;
    public String title = "";
    public short iconId = -1;
    public short image = -1;
    /** The title's width in pixels. */
    public int textWidth;
    /** How far the title is scrolled; below 0 it waits at the start. */
    public int offset;

    public Quest() {
    }

    /**
     * Starting at -20 makes the title wait 20 steps before it moves.
     */
    public Quest(String title, int textWidth) {
        this.title = title;
        this.textWidth = textWidth;
        offset = -20;
    }

    /** Scrolls one pixel; past the end (shown in a room width wide) it starts over after a wait. */
    public void scroll(int width) {
        offset++;
        // E.g. textWidth 100 and width 60: offset counts from -20 to 60, then goes back to -20.
        if (offset > textWidth - width + 20) {
            offset = -20;
        }
    }
}
