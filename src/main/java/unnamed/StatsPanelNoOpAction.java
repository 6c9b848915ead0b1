/*
 * The perform body is empty, so running this action has no effect.
 */
package unnamed;

final class StatsPanelNoOpAction implements Action
  {
    StatsPanelNoOpAction(VisitMenuScreen visitmenuscreen)
  {
  }

    public final void perform()
      {
  }
}
