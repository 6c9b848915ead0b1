package unnamed;

import main.AppCanvas;

/**
 * Chooses a tile of the grid: a floor tile is laid on floor cells (mode 1), a wallpaper tile on
 * wall cells (mode 0).
 */
final class SelectTileAction implements Action {
    private final HouseEditor editor;
    private final int index;

    SelectTileAction(HouseEditor editor, int index) {
        this.editor = editor;
        this.index = index;
    }

    public final void perform() {
        HouseEditor.setSelectedItem(editor, index);
        // Indexes below the wall limit are floor tiles (mode 1). From the limit on they are
        // wallpaper (mode 0).
        HouseEditor.setMode(editor, index < HouseEditor.getWallLimit() ? 1 : 0);
        HouseEditor.setEditing(editor, true);
        AppCanvas.hideMenu();
    }
}
