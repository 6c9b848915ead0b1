package unnamed;

/**
 * Colours of the farm's pond bubbles, picked by GameLogic.colorIndex.
 */
public final class Palette {
    /**
     * Indexed by GameLogic.colorIndex. An index past the three entries throws.
     */
    public static int[] colors = {0xFFFFFF, 0xB4DCFF, 0xFFE08C};
}
