/*
 * Starts moving a placed furniture item. It frees the item's cells in the editor, puts the drag
 * cursor on the item's cell and swaps the soft keys to put-down and cancel, both of which
 * DropItemAction handles.
 */
package unnamed;

/**
 * "Bergerak": the item follows the cursor until it is put down (DropItemAction).
 */
final class MoveItemAction implements Action {
    private final HouseEditor editor;
    private final int index;
    private final PlacedFurniture item;

    MoveItemAction(HouseEditor editor, int index, PlacedFurniture item) {
        this.editor = editor;
        this.index = index;
        this.item = item;
    }

    public final void perform() {
        HouseEditor.clearFootprint(editor, item);
        // Dividing pixels by 24 gives the cell: x 50 is column 2, and a y one pixel lower under a
        // wall, such as 49, still lands in row 2.
        HouseEditor.setDragPos(editor, new MapPoint(item.x / 24, item.y / 24));
        HouseEditor.setMovingIndex(editor, index);
        HouseEditor.setSelectedItem(editor, ItemDatabase.furnitureDefs.indexOf(ItemDatabase.getFurniture(item.itemId)));
        editor.rightItem = new MenuItem("Taruh", new DropItemAction(editor, item, false));
        editor.centerItem = new MenuItem("Batal", new DropItemAction(editor, item, true));
    }
}
