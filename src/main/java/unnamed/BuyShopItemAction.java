/*
 * Action that asks WorldRequests to buy the given Crop by its id, then hides the loading
 * indicator.
 */
package unnamed;

import main.AppCanvas;

final class BuyShopItemAction implements Action
{
    BuyShopItemAction(VisitMenuScreen screen, Crop item)
    {
        this.item = item;
    }

    public final void perform()
    {
        WorldRequests.getInstance().buyFood(item.id);
        AppCanvas.hideLoading();
    }

    private final Crop item;
}
