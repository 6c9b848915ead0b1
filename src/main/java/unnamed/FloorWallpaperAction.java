package unnamed;

/**
 * "Lantai, wallpaper": the tile catalog, asked of the server the first time.
 */
final class FloorWallpaperAction implements Action {
    private final HouseEditor editor;

    FloorWallpaperAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        // Without a catalog, the press only asks for one. Later presses open the placement menu
        // directly.
        if (HouseEditor.getCatalog(editor) == null) {
            editor.requestCatalog();
        } else {
            HouseEditor.showPlacementMenu(editor);
        }
    }
}
