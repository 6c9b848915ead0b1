package unnamed;

import main.AppCanvas;

/**
 * Advances VisitMenuScreen's list focus; the menu screen is not kept.
 */
final class CycleListFocusAction implements Action
  {
    CycleListFocusAction(VisitMenuScreen visitmenuscreen)
    {
  }

    public final void perform()
      {
      // Moves the focus two entries on and wraps it within 9
      VisitMenuScreen.listFocus = AppCanvas.menu.focusIndex + 2;
      // Example: focusIndex 8 gives 10, which wraps to 1; focusIndex 7 gives 9, which is kept.
      if (VisitMenuScreen.listFocus > 9)
      {
        VisitMenuScreen.listFocus -= 9;
      }
  }
}
