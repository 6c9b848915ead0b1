package unnamed;

final class ResetAction4 implements Action
{
    ResetAction4(VisitMenuScreen screen)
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
