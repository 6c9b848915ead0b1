/*
 * Menu cell that draws six stat bars in a column on the right half of the dialog.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class StatsPanelWidget extends MenuItem
  {
    StatsPanelWidget(VisitMenuScreen visitmenuscreen, String label,
                     Action action, Stats stats)
  {
      super(label, action);
      
      this.stats = stats;
    }

    public final void paint(Graphics g, int x, int y)
      {
      // Only the health row appends its value to the label; the other rows show the name alone.
      VisitMenuScreen.drawStatBar(g, ("" + Labels.statNames[0] + stats.health), 7 + Dialog.width / 2, 11, stats.health);
      // Later rows step down by 17 scaled units from a different base, so with factor 2 they sit
      // at 44, 78, 112, 146 and 180 below a first row at 11.
      int rowY = 10 + 17 * Scale.factor;
      VisitMenuScreen.drawStatBar(g, Labels.statNames[1], 7 + Dialog.width / 2, rowY, stats.strength);
      rowY += 17 * Scale.factor;
      VisitMenuScreen.drawStatBar(g, Labels.statNames[2], 7 + Dialog.width / 2, rowY, stats.charm);
      rowY += 17 * Scale.factor;
      
      VisitMenuScreen.drawStatBar(g, Labels.statNames[3], 7 + Dialog.width / 2, rowY, stats.wisdom);
      rowY += 17 * Scale.factor;
      VisitMenuScreen.drawStatBar(g, Labels.statNames[4], 7 + Dialog.width / 2, rowY, stats.luck);
      rowY += 17 * Scale.factor;
      VisitMenuScreen.drawStatBar(g, Labels.statNames[5], 7 + Dialog.width / 2, rowY, stats.agility);

  }

    private final Stats stats;
  }
