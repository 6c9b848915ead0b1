package unnamed;

final class RefreshAction3 implements Action
{
    RefreshAction3(VisitMenuScreen screen)
    {
        this.screen = screen;
    }

    public final void perform()
    {
        // Rebuilds the gift menu on the screen given at construction.
        screen.showGiftMenu();
    }

    private VisitMenuScreen screen;
}
