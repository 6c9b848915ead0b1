/*
 * Requests the container of the farm held in VisitMenuScreen.target; the screen passed in is
 * ignored.
 */
package unnamed;

final class ShowContainerAction implements Action
  {
    ShowContainerAction(
                        VisitMenuScreen visitmenuscreen)
  {
    
  }

    public final void perform()
      {
      TownRequests.getInstance().requestContainer(VisitMenuScreen.target.id);
    }
  }
