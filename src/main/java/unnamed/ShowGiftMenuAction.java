/*
 * Action that hands control to the stored screen, which shows its gift menu.
 */
package unnamed;

final class ShowGiftMenuAction implements Action
{
    ShowGiftMenuAction(VisitMenuScreen screen)
    {
        this.screen = screen;
    }

    public final void perform()
    {
        screen.showGiftMenu();
    }

    private VisitMenuScreen screen;
}
