package unnamed;

final class ShowQuantityMenuAction implements Action {
    private VisitMenuScreen menu;

    ShowQuantityMenuAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.showQuantityMenu();
    }
}
