/*
 * Asks VisitMenuScreen to request the current target's details.
 */
package unnamed;

final class ViewTargetInfoAction implements Action {
    private VisitMenuScreen menu;

    ViewTargetInfoAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        VisitMenuScreen.requestTargetDetails();
    }
}
