/*
 * Shows the message pages through the static VisitMenuScreen method.
 */
package unnamed;

final class ShowMessagePagesAction implements Action {
    private VisitMenuScreen menu;

    ShowMessagePagesAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        VisitMenuScreen.showMessagePages();
    }
}
