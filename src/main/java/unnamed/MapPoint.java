package unnamed;

/**
 * A point on the map (a cell or a pixel, as the user reads it) with an optional kind.
 */
public final class MapPoint {
    public int x;
    public int y;
    public int kind;

    public MapPoint() {
    }

    public MapPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The other constructors leave kind at 0.
     */
    public MapPoint(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
    }
}
