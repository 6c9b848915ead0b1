package unnamed;

import main.AppCanvas;

/**
 * Buys the furniture item for the cursor cell with coins; the reply (addItem) puts it there.
 */
final class PayFurnitureCoinsAction implements Action {
    private final HouseEditor editor;
    private final ItemDef def;

    /**
     * The category is accepted but not kept.
     */
    PayFurnitureCoinsAction(HouseEditor editor, ItemDef def, String category) {
        this.editor = editor;
        this.def = def;
    }

    public final void perform() {
        // 0 pays in coins. The cursor cell is read before resetEditor runs.
        GameRequests.getInstance().sendBuyItem(def.id, HouseEditor.getTileX(editor), HouseEditor.getTileY(editor), 0);
        HouseEditor.resetEditor(editor);
        AppCanvas.showProgress("Mohon Tunggu");
    }
}
