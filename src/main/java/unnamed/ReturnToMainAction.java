package unnamed;

final class ReturnToMainAction implements Action
{
    ReturnToMainAction(VisitMenuScreen screen)
    {
        this.screen = screen;
    }

    public final void perform()
    {
        // Always shows VisitMenuScreen.instance, whichever screen built this action.
        VisitMenuScreen.showScreen(VisitMenuScreen.instance);
    }

    private VisitMenuScreen screen;
}
