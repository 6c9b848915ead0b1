package unnamed;

/**
 * "Tendang": the visitors the owner can send out.
 */
final class KickAction implements Action {
    private final HouseEditor editor;

    KickAction(HouseEditor editor) {
        this.editor = editor;
    }

    public final void perform() {
        // This only opens the list; KickTargetAction sends the kick once a visitor is chosen.
        editor.showKickMenu();
    }
}
