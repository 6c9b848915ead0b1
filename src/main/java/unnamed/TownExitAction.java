/*
 * Calls the static VisitMenuScreen.goHome; the stored screen is not read.
 */
package unnamed;

final class TownExitAction implements Action
  {
    TownExitAction(VisitMenuScreen visitmenuscreen)
  {
      super();
      screen = visitmenuscreen;
    }

    public final void perform()
      {
      VisitMenuScreen.goHome();
    }

    private VisitMenuScreen screen;
  }
