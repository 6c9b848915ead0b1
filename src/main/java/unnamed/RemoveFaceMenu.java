package unnamed;

/**
 * "Muka Hilang": takes the face off the own avatar, on this phone only.
 */
final class RemoveFaceMenu implements Action {
    RemoveFaceMenu(HeadlessMenu menu) {
    }

    public final void perform() {
        RemoveHairMenu.takeOff(30);
    }
}
