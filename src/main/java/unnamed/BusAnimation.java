package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppCanvas;
import main.GameMidlet;

/**
 * A bus that drives left across the home scene. It slows to a stop, releases the player, then
 * speeds up and leaves.
 */
public final class BusAnimation {

    private static Image busImage;

    private int x;
    private int y;
    private int velocity;
    private int frames;
    private int tick;
    private static byte direction;
    private static byte phase;
    public static MapPoint position;
    public static boolean active = false;
    private static boolean screenRequested = false;

    static {
        ResourceLocator.open("/home.av");
        busImage = ResourceLocator.loadImage("bus");
        ResourceLocator.close();
    }

    public void start(byte p) {
        // A second start while the bus is running is ignored, as is any start while the player
        // state is -1.
        if (active || GameMidlet.player.state == -1) {
            return;
        }

        phase = p;

        // For phase 1 the camera jumps to the bus stop so that the arrival is on screen.
        if (p == 1) {
            Camera camera = Camera.getInstance();
            camera.viewX = position.x * Scale.factor - AppCanvas.viewOffsetX;
        }

        y = GameLogic.groundRow * GameLogic.tileSize - (63 + 4);
        // The bus enters 300 units to the right of the stop and moves left.
        x = position.x + 300;
        // The bus starts at 15 units per update.
        frames = velocity = 15;
        tick = 0;
        direction = 1;
        active = true;
        screenRequested = false;

        // The player stays frozen and the camera stays held until velocity reaches 0.
        GameMidlet.player.setMoveState((byte) -1);
        Camera.locked = true;

        if (phase == 1) {
            GameMidlet.player.busy = true;
        }
    }

    public void update() {
        if ((direction == 1 && phase == 1) || (direction == -1 && phase == -1)) {
            if (phase == -1 && !screenRequested) {
                TownRequests.getInstance().changeScreen(8);
                screenRequested = true;
                GameMidlet.player.busy = true;
            }
        }

        x -= velocity;
        // Example: frames 15 and velocity 15 add |15 - 7| = 8 per update, so velocity drops every
        // third update.
        tick += FixedMath.abs(frames - velocity / 2);

        if (tick >= 20) {
            tick = 0;
            velocity -= direction;

            // At zero the bus stands still. direction -1 makes velocity grow again, so the bus pulls
            // away while the player is put back on the ground.
            if (velocity == 0) {
                direction = -1;
                frames = 8;
                GameMidlet.player.moveTo(GameMidlet.player.x, ((GameLogic.groundRow - 1) * GameLogic.tileSize) - 5);
                GameMidlet.player.setMoveState((byte) 0);
                Camera.locked = false;
                GameMidlet.player.busy = false;
            }
        }

        // The bus ends once its right edge at x + 58 passes the left of the view. Phase -1 also
        // closes the current screen.
        if ((x + 58) * Scale.factor < Camera.getInstance().viewX) {
            active = false;
            if (phase == -1) {
                AppCanvas.hideLoading();
            }
        }
    }

    public void paint(Graphics g) {
        int yShift = 0;
        if (velocity > 1) {
            // While the bus moves faster than 1, it bobs one unit: 3 frames up, then 3 frames
            // down.
            yShift = (AppCanvas.frameCount % 6) < 3 ? 1 : 0;
        }

        // Anchor 17 is TOP | HCENTER.
        g.drawImage(busImage, x * Scale.factor, (y + yShift) * Scale.factor, 17);
    }

}
