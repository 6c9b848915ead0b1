/*
 * Menu entry whose index picks both the sprite from images and the line from texts, so both arrays
 * must hold that index. When it is selected in an open dialog, its text replaces the dialog
 * content.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TextOption extends MenuItem
{
    TextOption(VisitMenuScreen screen, String text, Action action, short spriteList[], int spriteIndex, String strings[])
    {
        super(text, action);
        images = spriteList;
        index = spriteIndex;
        texts = strings;
    }

    public final void paint(Graphics g, int x, int y)
    {
        ItemDatabase.drawItem(g, images[index], x + Dialog.cellSize / 2, y + Dialog.cellSize / 2, 3);
    }

    public final void execute()
    {
        if (Dialog.open && index == Dialog.selected)
        {
            Dialog.clear();
            Dialog.addLine(texts[index]);
        }
    }

    private final short images[];
    private final int index;
    private final String texts[];
}
