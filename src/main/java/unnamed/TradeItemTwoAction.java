/*
 * Sends a trade request for the descriptor's id to the farm in VisitMenuScreen.target, with third
 * argument 2. TradeItemOneAction differs only by passing 1.
 */
package unnamed;

final class TradeItemTwoAction implements Action
  {
    TradeItemTwoAction(
                        VisitMenuScreen visitmenuscreen,
                        Descriptor descriptor)
  {
      super();
      
      this.descriptor = descriptor;
    }

    public final void perform()
      {
      WorldRequests.getInstance().sendTrade(
                                     VisitMenuScreen.target.id,
                                     descriptor.id,
                                     2);
    }

    private final Descriptor descriptor;
  }
