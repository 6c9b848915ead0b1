package unnamed;

/**
 * The map and the things on it.
 */
public final class GameLogic {
    /** The map's width in tiles. */
    public static int cellSize = 20;
}
