/*
 * Action whose perform does nothing; the constructor keeps nothing either.
 */
package unnamed;

final class VisitorMenuNoOpFocusAction implements Action
{
    VisitorMenuNoOpFocusAction(VisitMenuScreen screen) {}

    public final void perform() {}
}
