package unnamed;

/**
 * "Mengatur": lays the chosen floor or wallpaper tile on the cursor cell.
 */
final class ArrangeAction implements Action {
    private final HouseEditor editor;

    ArrangeAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        // Lays whatever tile the editor has selected at the moment it is chosen.
        editor.placeSelected();
    }
}
