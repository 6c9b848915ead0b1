/*
 * Sets friendFocus to the menu focus index plus 2, wrapped past 6: index 5 gives 7, then 1.
 */
package unnamed;

import main.AppCanvas;

final class CycleFriendFocusAction implements Action {
    CycleFriendFocusAction(VisitMenuScreen visitMenuScreen) {
    }

    public final void perform() {
        VisitMenuScreen.friendFocus = 2 + AppCanvas.menu.focusIndex;
        if (VisitMenuScreen.friendFocus > 6) {
            VisitMenuScreen.friendFocus -= 6;
        }
    }
}
