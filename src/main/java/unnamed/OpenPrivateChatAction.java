/*
 * Calls openPrivateChat on the visit menu this action was built with.
 */
package unnamed;

final class OpenPrivateChatAction implements Action {
    private VisitMenuScreen menu;

    OpenPrivateChatAction(VisitMenuScreen menu) {
        this.menu = menu;
    }

    public final void perform() {
        this.menu.openPrivateChat();
    }
}
