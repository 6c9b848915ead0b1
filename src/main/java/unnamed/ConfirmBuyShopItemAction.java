/*
 * Menu action that passes its crop to the visit screen's confirmPurchase. The screen is kept so
 * perform can reach it later.
 */
package unnamed;

final class ConfirmBuyShopItemAction implements Action
  {
    ConfirmBuyShopItemAction(VisitMenuScreen visitmenuscreen, Crop crop)
  {
      super();
      
      screen = visitmenuscreen;
      this.crop = crop;
    }

    public final void perform()
      {
      screen.confirmPurchase(crop);
    }

    private VisitMenuScreen screen;
    private final Crop crop;
  }
