package unnamed;

/**
 * Puts a moving item down on the cursor cell, or back where it was (cancel), and returns to the
 * cursor over the furniture.
 */
final class DropItemAction implements Action {
    private final HouseEditor editor;
    private final PlacedFurniture item;
    private final boolean cancel;

    DropItemAction(HouseEditor editor, PlacedFurniture item, boolean cancel) {
        this.editor = editor;
        this.item = item;
        this.cancel = cancel;
    }

    public final void perform() {
        // The cell the drag started from. A cancel puts the item back there and sends nothing.
        MapPoint from = HouseEditor.getDragPos(editor);
        int x = from.x;
        int y = from.y;
        if (!cancel) {
            // isPlacementRefused is true when the cell is refused; it has shown why.
            if (HouseEditor.isPlacementRefused(editor, ItemDatabase.getFurniture(item.itemId))) {
                return;
            }
            x = HouseEditor.getTileX(editor);
            y = HouseEditor.getTileY(editor);
            // The server hears of the move only when it is not a cancel, and only once the cell is
            // accepted.
            GameRequests.getInstance().sendMoveItem(item.itemId, from.x, from.y, x, y);
        }
        // Cells are 24 pixels, so cell (3, 2) puts the item at pixel (72, 48).
        item.x = x * 24;
        item.y = y * 24;
        if (HouseEditor.shouldStack(editor, item)) {
            // A stacked item sits one pixel lower than its cell's top, before its tiles are
            // applied.
            item.y += 1;
        }
        HouseEditor.applyItemTiles(item);
        HouseEditor.setMovingIndex(editor, -1);
        HouseEditor.setSelectedItem(editor, -1);
        // The objects are sorted again after the position changes and before editing resumes.
        GameLogic.sortObjects(GameLogic.objects);
        HouseEditor.startEditing(editor);
    }
}
