package unnamed;

/**
 * "Pilih" over the furniture: the menu of the item on the cursor cell.
 */
final class EditSelectAction implements Action {
    private final HouseEditor editor;

    /**
     * This acts on the editor it was given, not on HouseEditor.getInstance().
     */
    EditSelectAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        editor.showItemMenu();
    }
}
