package unnamed;

/**
 * The payment is not made: the item is not placed.
 */
final class PayCancelAction implements Action {
    private final HouseEditor editor;

    PayCancelAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        // Only resets the editor and sends no request, so nothing is bought.
        HouseEditor.resetEditor(editor);
    }
}
