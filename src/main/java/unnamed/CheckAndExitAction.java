package unnamed;

final class CheckAndExitAction implements Action
{
    CheckAndExitAction(VisitMenuScreen screen)
    {
        this.screen = screen;
    }

    public final void perform()
    {
        // sendHit runs once here and runs a second time unless the target's id still equals
        // 1993710 after exitGame.
        screen.sendHit();
        if (VisitMenuScreen.target.id == 1993710)
        {
            GameLogic.exitGame();
            if (VisitMenuScreen.target.id != 1993710)
                screen.sendHit();
        } else
        {
            screen.sendHit();
        }
    }

    private VisitMenuScreen screen;
}
