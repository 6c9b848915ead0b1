/*
 * Menu cell that draws an item icon over a wear bar. Selecting the matching cell fills the dialog
 * with durability, description, any note, and a value line from ItemDatabase.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ItemDurabilityWidget extends MenuItem
  {
    ItemDurabilityWidget(VisitMenuScreen visitmenuscreen, String label,
                         Action action, Item item, ItemRef itemRef, int index)
  {
    super(label, action);

    this.item = item;
    this.ref = itemRef;
    this.index = index;
  }

    public final void paint(Graphics g, int x, int y)
      {
    item.draw(g, x + Dialog.cellSize / 2, y + Dialog.cellSize / 2, 3);
    DrawUtil.fillRect(x + 3, y + Dialog.cellSize - 3 * Scale.factor,
        Dialog.cellSize - 5, 2 * Scale.factor, 1, g);
    // The yellow part equals the unworn share of the bar. With a cell size of 25 and wear 40, it
    // is 20 - 40*20/100 = 12 wide.
    DrawUtil.fillRect(x + 3, y + Dialog.cellSize - 3 * Scale.factor,
        Dialog.cellSize - 5 - ref.wear * (Dialog.cellSize - 5) / 100,
        2 * Scale.factor, 0xB5B00D, g);
  }

    public final void execute()
      {
    // Only the cell whose index equals the dialog's selection rewrites the text.
    if (Dialog.open && (index == Dialog.selected)) {
      Dialog.clear();
      Dialog.addLine("Daya tahan: " + (100 - ref.wear) + "%");
      Dialog.addLine(item.description);
      // A null or empty note adds no line.
      if (ref.note != null && !ref.note.equals("")) {
        Dialog.addLine(ref.note);
      }
    
        Dialog.addLine((new StringBuffer()).append(Labels.attributes[0]).append(": ").append(ItemDatabase.getValue(item)).toString());
    }
  }

    private final Item item;
    private final ItemRef ref;
    private final int index;
  }
