/*
 * Sets categoryFocus to the menu focus index plus 2, wrapped past 4: index 3 gives 5, then 1.
 */
package unnamed;

import main.AppCanvas;

final class CycleCategoryFocusAction implements Action {
    CycleCategoryFocusAction(VisitMenuScreen visitMenuScreen) {
    }

    public final void perform() {
        VisitMenuScreen.categoryFocus = 2 + AppCanvas.menu.focusIndex;
        if (VisitMenuScreen.categoryFocus > 4) {
            VisitMenuScreen.categoryFocus -= 4;
        }
    }
}
