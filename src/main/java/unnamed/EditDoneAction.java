package unnamed;

/**
 * "Selesai" over the furniture: back to walking.
 */
final class EditDoneAction implements Action {
    private final HouseEditor editor;

    EditDoneAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        // Mode -1 is set before the editor is reset.
        HouseEditor.setMode(editor, -1);
        HouseEditor.resetEditor(editor);
    }
}
