package unnamed;

final class RefreshAction2 implements Action {
    private VisitMenuScreen menu;

    RefreshAction2(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.showSettingsMenu();
    }
}
