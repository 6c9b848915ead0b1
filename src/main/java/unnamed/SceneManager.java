package unnamed;

/**
 * The scene the player walks in: the town.
 */
public final class SceneManager {
    /**
     * The town is always the VisitMenuScreen singleton, not a new screen.
     */
    public static Scale getScene() {
        return VisitMenuScreen.getInstance();
    }
}
