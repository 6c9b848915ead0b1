package unnamed;

final class CloseSoundAction implements Action {
    CloseSoundAction(VisitMenuScreen open) {
    }

    public final void perform() {
        ContactRegistry.getInstance().setEnabled(false);
    }
}
