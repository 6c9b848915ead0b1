package unnamed;

import main.AppCanvas;

/**
 * "Selesai" while painting: ends it and, when a tile was changed, sends the new floor and
 * wallpaper; the reply (onConfirm) tells the cost.
 */
final class FinishAction implements Action {
    private final HouseEditor editor;

    /**
     * The editor is kept for perform, which changes its mode and tiles.
     */
    FinishAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        HouseEditor.setMode(editor, -1);
        HouseEditor.resetEditor(editor);
        // A changed x of -1 means no tile was changed. The saved tiles are dropped and nothing is
        // sent.
        if (HouseEditor.getChangedX(editor) == -1) {
            editor.savedTiles = null;
            return;
        }
        // The change marks are reset before the send, so a later finish with no edits sends
        // nothing.
        HouseEditor.setChangedX(editor, -1);
        HouseEditor.setChangedY(editor, -1);
        GameRequests.getInstance().sendHouseTiles(GameLogic.tiles);
        AppCanvas.showProgress("Mohon Tunggu");
    }
}
