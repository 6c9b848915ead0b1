/*
 * Menu entry that draws its quest's image straight at x and y, with no half-cell offset, and keeps
 * the base entry's text and action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ImageOption extends MenuItem
{
    ImageOption(VisitMenuScreen screen, String text, Action action, Quest quest)
    {
        super(text, action);
        this.quest = quest;
    }

    public final void paint(Graphics g, int x, int y)
    {
        ItemDatabase.drawItem(g, quest.image, x, y, 3);
    }

    private final Quest quest;
}
