package unnamed;

/**
 * Something that wants the data the server pushes to the town (GameLogic.listeners).
 */
public interface Listener {
    /**
     * Every listener gets the same array, so a change one listener makes is seen by the next.
     */
    void onData(int[] data);
}
