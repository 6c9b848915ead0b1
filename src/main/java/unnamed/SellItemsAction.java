package unnamed;

/**
 * "Jual Barang": the cursor over the furniture, to move, rotate or sell it.
 */
final class SellItemsAction implements Action {
    private final HouseEditor editor;

    SellItemsAction(HouseEditor editor) {
        this.editor = editor;
    }

    /**
     * Only enters editing. Each item's action is chosen afterwards.
     */
    public final void perform() {
        HouseEditor.startEditing(editor);
    }
}
