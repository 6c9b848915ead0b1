package unnamed;

/**
 * A face of the "Perasaan" menu: shows it on the player and sends it to the others.
 */
final class ApplyFaceAction implements Action {
    private final int index;
    private final byte[] faces;

    ApplyFaceAction(VisitMenuScreen menu, int index, byte[] faces) {
        this.index = index;
        this.faces = faces;
    }

    public final void perform() {
        // index must lie within faces. The face byte stored there is what gets applied.
        VisitMenuScreen.applyAction(this.faces[this.index]);
    }
}
