/*
 * Asks the player to confirm deleting an item. Only on confirmation does DeleteItemAction run, and
 * it reads the package-visible screen field back from this object to refresh the player details.
 */
package unnamed;

import main.AppCanvas;

final class ConfirmDeleteItemAction implements Action
  {
    ConfirmDeleteItemAction(VisitMenuScreen visitmenuscreen, Item item,
                            ItemRef itemRef)
  {
      super();
      
      screen = visitmenuscreen;
      this.item = item;
      this.ref = itemRef;
    }

    public final void perform()
      {
      AppCanvas.showConfirm("Apakah Anda ingin menghapus barang ini ?", new DeleteItemAction(this, item, ref));
    }

    final VisitMenuScreen screen;
    private final Item item;
    private final ItemRef ref;
  }
