package unnamed;

/**
 * Shop requests.
 */
public final class Shop extends RequestBase {
    static Shop instance;

    public static Shop getInstance() {
        if (instance == null) {
            instance = new Shop();
        }
        return instance;
    }
}
