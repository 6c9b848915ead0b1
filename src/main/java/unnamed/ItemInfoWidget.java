/*
 * Menu cell for an owned item that draws its icon and wear bar. When selected, it shows
 * durability, description, note and, when the item has one, a value line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameMidlet;

final class ItemInfoWidget extends MenuItem
  {
    ItemInfoWidget(VisitMenuScreen visitmenuscreen, String label,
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
    
    g.setColor(1);
    g.fillRect(x + 3, y + Dialog.cellSize - 3 * Scale.factor,
        Dialog.cellSize - 5, 2 * Scale.factor);
    g.setColor(0xB5B00D);
    g.fillRect(x + 3, y + Dialog.cellSize - 3 * Scale.factor,
        Dialog.cellSize - 5 - ref.wear * (Dialog.cellSize - 5) / 100,
        2 * Scale.factor);
  
  }

    public final void execute()
      {
    if (Dialog.open && (index == Dialog.selected)) {
      // Reads the entry at index in GameMidlet.playerItems rather than the fields, so index must
      // match that vector's order.
      ItemRef itemRef = (ItemRef) GameMidlet.playerItems.elementAt(index);
      Item item = ItemDatabase.findItem(itemRef.id);
      Dialog.clear();
      Dialog.addLine("Daya tahan: " + (100 - itemRef.wear) + "%");
      Dialog.addLine(item.description);
      // Expects a non-null note; only an empty one is skipped.
      if (!itemRef.note.equals("")) {
        Dialog.addLine(itemRef.note);
      }
      // A produceId of -2 means no value line. Zero and above read the produce definition; other
      // negatives read the value from the item itself.
      if (this.item.produceId != -2) {
        byte sellPrice;
        if(this.item.produceId>=0){
          sellPrice= GameData.getProduceDef(this.item.produceId).value;
        }else{
          // The cast requires the item to be an Descriptor whenever produceId is negative and not -2.
          sellPrice= ((Descriptor)this.item).value;
        }
        
          Dialog.addLine(
              new StringBuffer()
              .append(Labels.attributes[0])
              .append(": ")
              .append( sellPrice )
              .toString());
      }
      }
    }

    private final Item item;
    private final ItemRef ref;
    private final int index;
  }
