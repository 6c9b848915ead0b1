package unnamed;

/**
 * "Pilih" while painting: opens the floor and wallpaper tiles again.
 */
final class PickTileAction implements Action {
    private final HouseEditor editor;

    PickTileAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        // Reopens the tile menu and sends no request.
        HouseEditor.showPlacementMenu(editor);
    }
}
