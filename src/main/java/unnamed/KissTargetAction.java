package unnamed;

final class KissTargetAction implements Action
{
    KissTargetAction(VisitMenuScreen screen)
    {
        this.screen = screen;
    }

    public final void perform()
    {
        // sendGreeting is static, so no screen state is read here.
        VisitMenuScreen.sendGreeting();
    }

    private VisitMenuScreen screen;
}
