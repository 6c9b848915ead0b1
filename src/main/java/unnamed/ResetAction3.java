package unnamed;

final class ResetAction3 implements Action
  {
    ResetAction3(VisitMenuScreen visitmenuscreen)
  {
      super();
      screen = visitmenuscreen;
    }

    /**
     * The stored screen is not used; this calls the static goHome.
     */
    public final void perform()
      {
      VisitMenuScreen.goHome();
    }

    private VisitMenuScreen screen;
  }
