package unnamed;

/**
 * A furniture category: the grid of its items.
 */
final class CategoryAction implements Action {
    private final HouseEditor editor;
    private final String category;

    CategoryAction(HouseEditor editor, String category) {
        this.editor = editor;
        this.category = category;
    }

    /**
     * Shows the grid of items for the category given at construction.
     */
    public final void perform() {
        HouseEditor.showCategoryItems(editor, category);
    }
}
