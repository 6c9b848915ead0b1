package unnamed;

import main.AppCanvas;

final class PageAdvance implements Action {
    PageAdvance(VisitMenuScreen screen) {}

    public final void perform() {
        if ((VisitMenuScreen.friendFocus = AppCanvas.menu.focusIndex + 2) > 4) VisitMenuScreen.friendFocus -= 4;
    }
}
