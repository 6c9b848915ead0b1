package unnamed;

/**
 * The view's place on the map, kept within its limits.
 */
public final class Camera {
    private static Camera instance;
    public int x;
    public int y;
    public int limitX;
    public int limitY;

    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    public void reset() {
        x = 0;
        y = 0;
    }
}
