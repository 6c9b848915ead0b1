/*
 * Hands the house editor it was built with to the static furniture category list.
 */
package unnamed;

/**
 * "Membeli Perabotan": the furniture categories.
 */
final class BuyFurnitureAction implements Action {
    private final HouseEditor editor;

    BuyFurnitureAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        HouseEditor.showFurnitureCategories(editor);
    }
}
