package unnamed;

/**
 * "Muka Hilang": takes the face off the own avatar, on this phone only.
 */
final class RemoveFaceAction implements Action {
    RemoveFaceAction(HeadlessMenu menu) {
    }

    public final void perform() {
        // 30 is the face type in RemoveHairAction.takeOff.
        RemoveHairAction.takeOff(30);
    }
}
