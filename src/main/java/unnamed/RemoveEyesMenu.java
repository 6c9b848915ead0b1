package unnamed;

/**
 * "Mata Hilang": takes the expression, which draws the eyes, off the own avatar, on this phone only.
 */
final class RemoveEyesMenu implements Action {
    RemoveEyesMenu(HeadlessMenu menu) {
    }

    public final void perform() {
        RemoveHairMenu.takeOff(40);
    }
}
