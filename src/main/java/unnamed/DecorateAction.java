/*
 * Hands the decorating choice to the editor given at construction, which builds the furniture
 * menu.
 */
package unnamed;

/**
 * "Menghias Rumah": the decorating menu.
 */
final class DecorateAction implements Action {
    private final HouseEditor editor;

    DecorateAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        editor.buildFurnitureMenu();
    }
}
