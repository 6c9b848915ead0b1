package unnamed;

/**
 * "Mata Hilang": takes the expression, which draws the eyes, off the own avatar, on this phone only.
 */
final class RemoveEyesAction implements Action {
    RemoveEyesAction(HeadlessMenu menu) {
    }

    public final void perform() {
        // 40 is the expression type in RemoveHairAction.takeOff.
        RemoveHairAction.takeOff(40);
    }
}
