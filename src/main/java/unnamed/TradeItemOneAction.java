package unnamed;

final class TradeItemOneAction implements Action
  {
    TradeItemOneAction(
                        VisitMenuScreen visitmenuscreen,
                        Descriptor farmemotemenuitem)
  {
      super();
      
      this.ui = farmemotemenuitem;
    }

    /**
     * Sends the item id to the visited farm's account with 1; TradeItemTwoAction sends 2 instead.
     */
    public final void perform()
      {
      WorldRequests.getInstance().sendTrade(
                                     VisitMenuScreen.target.id,
                                     ui.id,
                                     1);
    }

    private final Descriptor ui;
  }
