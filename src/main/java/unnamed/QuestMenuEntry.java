/*
 * Menu cell that draws its quest's icon through ItemDatabase at the given position with anchor 3.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class QuestMenuEntry extends MenuItem {
    private final Quest item;

    QuestMenuEntry(VisitMenuScreen menu, String title, Action action, Quest quest) {
        super(title, action);
        this.item = quest;
    }

    //vẽ vật phẩm
    public final void paint(Graphics g, int x, int y) {
        ItemDatabase.drawItem(g, this.item.iconId, x, y, 3);
    }
}
