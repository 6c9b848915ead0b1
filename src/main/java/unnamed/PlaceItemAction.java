package unnamed;

/**
 * "Taruh": asks to pay for the item on the cursor cell, when the cell takes it.
 */
final class PlaceItemAction implements Action {
    private final HouseEditor editor;
    private final int index;
    private final String category;

    PlaceItemAction(HouseEditor editor, int index, String category) {
        this.editor = editor;
        this.index = index;
        this.category = category;
    }

    /**
     * The index and category pick the item. tryPlaceItem checks the cursor cell.
     */
    public final void perform() {
        HouseEditor.tryPlaceItem(editor, index, category);
    }
}
