package unnamed;

/**
 * The shop grid closed without a choice: back to walking.
 */
final class ShopCloseAction implements Action {
    private final HouseEditor editor;

    ShopCloseAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        // The hook is dropped first, as SelectShopItemAction does, and then the editor resets.
        GridMenuClose.onClose = null;
        HouseEditor.resetEditor(editor);
    }
}
