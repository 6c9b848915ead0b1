/*
 * Soft-key action that collapses the city list, resets the city and entry selection to 0, and
 * returns to the account screen.
 */
package unnamed;

final class CityListCloseAction implements Action
{
	private CityScreen owner;

    CityListCloseAction( CityScreen cityScreen )
    {
        this.owner = cityScreen;
    }

    public final void perform()
    {
        CityScreen.setExpanded( owner, false );
        owner.currentIndex = 0;
        owner.selectedIndex = 0;

        AccountScreen.getInstance().onEnter();
    }
}
