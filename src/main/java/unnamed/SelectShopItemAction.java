package unnamed;

import main.AppCanvas;

/**
 * Chooses a furniture item of the shop grid: its picture follows the cursor until it is placed
 * ("Taruh") or the grid is opened again ("Kembali").
 */
final class SelectShopItemAction implements Action {
    private final HouseEditor editor;
    private final int index;
    private final String category;

    SelectShopItemAction(HouseEditor editor, int index, String category) {
        this.editor = editor;
        this.index = index;
        this.category = category;
    }

    public final void perform() {
        // The close hook is cleared before hideMenu below, as ShopCloseAction also clears it.
        GridMenuClose.onClose = null;
        HouseEditor.cursorToPlayer(editor);
        HouseEditor.setSelectedItem(editor, index);
        HouseEditor.setMode(editor, -1);
        HouseEditor.setPlacing(editor, true);
        HouseEditor.setEditing(editor, true);
        // Taruh places this index. Kembali reopens the same category's grid.
        editor.rightItem = new MenuItem("Taruh", new PlaceItemAction(editor, index, category));
        editor.leftItem = new MenuItem("Kembali", new CategoryAction(editor, category));
        // No centre soft key while an item is being placed.
        editor.centerItem = null;
        AppCanvas.hideMenu();
    }
}
