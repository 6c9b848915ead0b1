package unnamed;

import main.GameUi;

final class PageAdvance implements Action {
    PageAdvance(PageMenu pageMenu_unused) {}

    public final void execute() {
        if ((VisitMenuScreen.friendFocus = GameUi.menuScreen.index + 2) > 4) VisitMenuScreen.friendFocus -= 4;
    }
}
