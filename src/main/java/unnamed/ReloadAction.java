package unnamed;

final class ReloadAction implements Action {
    private VisitMenuScreen menu;

    ReloadAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.showTargetInfo();
    }
}
