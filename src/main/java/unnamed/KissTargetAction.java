package unnamed;

/**
 * The kiss choice of the visit menu, sent through the static VisitMenuScreen.sendKiss.
 */
final class KissTargetAction implements Action
{
    KissTargetAction(VisitMenuScreen screen)
    {
        this.screen = screen;
    }

    public final void perform()
    {
        // sendKiss is static, so no screen state is read here.
        VisitMenuScreen.sendKiss();
    }

    private VisitMenuScreen screen;
}
