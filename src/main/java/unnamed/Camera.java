package unnamed;

import main.AppCanvas;
import main.GameMidlet;

/**
 * The view's place on the map, kept within its limits.
 */
public final class Camera {
    private static Camera instance;
    /** The view's top-left corner on the scaled map. */
    public int viewX;
    public int viewY;
    /** Where the view glides to. */
    public int targetX;
    public int targetY;
    public int limitX;
    public int limitY;
    /** Set while a scene moves the view itself; the view then stops following the player. */
    public static boolean locked;

    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    public void reset() {
        viewX = 0;
        viewY = 0;
        targetX = 0;
        targetY = 0;
    }

    /**
     * Fits the limits to the shown map. A map narrower or lower than the screen is centred (mode
     * is the map's scenery level; every level is fitted the same way).
     */
    public void configure(int mode) {
        // Map pixels minus screen: 20 tiles of 16 at factor 1 on a 240-wide screen gives 80. It is
        // negative when the map is smaller.
        limitX = GameLogic.width * GameLogic.tileSize * Scale.factor - AppCanvas.width;
        limitY = GameLogic.height * GameLogic.tileSize * Scale.factor - AppCanvas.height;
        center();
    }

    /** Jumps to the player. */
    public void center() {
        centerOn(GameMidlet.player.x * Scale.factor, GameMidlet.player.y * Scale.factor);
        // Jumps at once, unlike update, which glides.
        viewX = targetX;
        viewY = targetY;
    }

    /** Aims the view's middle at the scaled map point (x, y). */
    public void centerOn(int x, int y) {
        targetX = clamp(x - AppCanvas.width / 2, limitX);
        targetY = clamp(y - AppCanvas.height / 2, limitY);
    }

    private static int clamp(int v, int limit) {
        if (limit < 0) {
            // With a negative limit, half of it centres the map: a limit of -40 puts the view at
            // -20.
            return limit / 2;
        }
        return v < 0 ? 0 : v > limit ? limit : v;
    }

    /** Glides a quarter of the way to the target each frame. */
    public void update() {
        viewX += step(targetX - viewX);
        viewY += step(targetY - viewY);
    }

    private static int step(int d) {
        int s = d / 4;
        // Under 4 pixels, the step is 1 so the view always arrives. A gap of 10 moves 2.
        return s != 0 ? s : d > 0 ? 1 : d < 0 ? -1 : 0;
    }

    public void setView(int x, int y) {
        viewX = targetX = x;
        viewY = targetY = y;
    }
}
