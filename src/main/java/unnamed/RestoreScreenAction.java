package unnamed;

final class RestoreScreenAction implements Action {
    private VisitMenuScreen menu;

    RestoreScreenAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        VisitMenuScreen.restoreScreen();
    }
}
