package unnamed;

final class NoOpAction implements Action
  {
    NoOpAction(VisitMenuScreen visitmenuscreen)
  {
  }

    /**
     * Choosing an entry with this action has no effect.
     */
    public final void perform()
      {
  }
}
