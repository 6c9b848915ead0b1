/*
 * Menu cell that draws an item icon over a bar filled according to the farm's fitness. Selecting
 * the matching cell fills the dialog with the item description and the fitness percentage.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FitnessBarWidget extends MenuItem
  {
    FitnessBarWidget(VisitMenuScreen visitmenuscreen, String label,
                     Action action, Item item, Farm petOwner)
  {
      super(label, action);
      
      this.item = item;
      this.farm = petOwner;
    }

    public final void paint(Graphics g, int x, int y)
      {
      item.draw(g, x + Dialog.cellSize / 2, y + Dialog.cellSize / 2, 3);
      g.setColor(1);
      g.fillRect(x + 3, y + Dialog.cellSize - 3 * Scale.factor, Dialog.cellSize - 5, 2 * Scale.factor);
      g.setColor(0xB5B00D);
      // The yellow width shrinks as fitness rises. With a cell size of 25 the bar is 20 wide, so
      // fitness 75 leaves 20 - 75*20/100 = 5 yellow over the full-width dark backing.
      g.fillRect(x + 3, y + Dialog.cellSize - 3 * Scale.factor,
          Dialog.cellSize - 5 - farm.fitness * (Dialog.cellSize - 5) / 100, 2 * Scale.factor);
  }

    public final void execute()
      {
      // Reacts only to the selection index equal to farm.items.size(), the cell just past the item
      // cells.
      if (Dialog.open && farm.items.size() == Dialog.selected)
      {
        Dialog.clear();
        Dialog.addLine(item.description);
        Dialog.addLine("Kebugaran: " + farm.fitness + "%");
  }
    }

    private final Item item;
    private final Farm farm;
  }
