package unnamed;

/**
 * Sends the chosen visitor out of the house.
 */
final class KickTargetAction implements Action {
    private final TileWalker walker;

    /**
     * The editor is not kept, because only the walker's id is sent.
     */
    KickTargetAction(HouseEditor editor, TileWalker walker) {
        this.walker = walker;
    }

    public final void perform() {
        GameRequests.getInstance().sendKick(walker.id);
    }
}
