package unnamed;

/**
 * Farm requests: plots, animals, the farm shop and the warehouse.
 */
public final class FarmActions extends RequestBase {
    static FarmActions instance;

    public static FarmActions getInstance() {
        if (instance == null) {
            instance = new FarmActions();
        }
        return instance;
    }
}
