/*
 * Sends a trade request for the descriptor's id to the farm in VisitMenuScreen.target, with third
 * argument 1. TradeItemTwoAction differs only by passing 2.
 */
package unnamed;

final class TradeItemOneAction implements Action
  {
    TradeItemOneAction(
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
                                     1);
    }

    private final Descriptor descriptor;
  }
