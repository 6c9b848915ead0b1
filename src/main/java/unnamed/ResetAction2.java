package unnamed;

final class ResetAction2 implements Action {
    private VisitMenuScreen menu;

    ResetAction2(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        VisitMenuScreen.sendVisitRequest();
    }
}
