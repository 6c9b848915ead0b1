package unnamed;

final class LayoutAction implements Action {
    private VisitMenuScreen menu;

    LayoutAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.showMainMenu();
    }
}
