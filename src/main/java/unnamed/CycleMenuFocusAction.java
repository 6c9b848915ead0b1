/*
 * Sets menuFocus to the menu focus index plus 3, wrapped past 6: index 4 gives 7, then 1.
 */
package unnamed;

import main.AppCanvas;

final class CycleMenuFocusAction implements Action {
    CycleMenuFocusAction(VisitMenuScreen visitMenuScreen) {
    }

    public final void perform() {
        VisitMenuScreen.menuFocus = 3 + AppCanvas.menu.focusIndex;
        if (VisitMenuScreen.menuFocus > 6) {
            VisitMenuScreen.menuFocus -= 6;
        }
    }
}
