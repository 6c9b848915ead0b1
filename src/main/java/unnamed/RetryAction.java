/*
 * Soft-key action that reloads the city list through its screen's loadCities.
 */
package unnamed;

final class RetryAction implements Action
{
	private CityScreen owner;

    RetryAction( CityScreen cityScreen )
    {
        this.owner = cityScreen;
    }

    public final void perform()
    {
        owner.loadCities();
    }
}
