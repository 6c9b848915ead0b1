package unnamed;

import main.AppCanvas;
import main.GameMidlet;

public final class DogSprite extends Animal {

    public static boolean stealing = false;
    public static boolean hasBitten = false;
    public static MapPoint homePoint;

    public static byte guardDogs = 0; // how many DogSprite instances were created

    public static short itemKind = -1;

    public DogSprite() {
    }

    public DogSprite(int id, byte type) {
        super(0, 0, id, type);
        guardDogs++;
    }

    /**
     * Places the DogSprite at a random home position.
     */
    public final void placeAtSpawn() {
        int randomX = (FarmScreen.gridHeight + 3) * 24 + (FixedMath.nextRandom((GameLogic.width - FarmScreen.gridWidth - FarmScreen.gridHeight - 5) * 6) << 2);
        int randomY = 48 + (FixedMath.nextRandom(30) << 2);

        setHome(randomX, randomY);
    }

    public final void initTarget() {
        position = new MapPoint();
        chooseTarget();
    }

    public final void checkTrigger() {
        // Angry dog on another player's farm: bite the player when close
        if (stealing && FarmScreen.farmId != GameMidlet.player.id) {
            if (stepSize < 3) {
                // When stepSize is below 3 (2 is the value set while heading home), chase() runs
                // an extra time this frame.
                chase();
            }
            // hasBitten is never cleared in this class, so the bite dialog and vibration fire only
            // once until it is reset elsewhere.
            if (!hasBitten && FixedMath.abs(GameMidlet.player.x - x) <= 24 && FixedMath.abs(GameMidlet.player.y - y) <= 24) {
                hasBitten = true;
                AppCanvas.showConfirm("Anda digigit Anjing.", new DogBiteAction(this));
                AppCanvas.vibrator.vibrate(20);
            }
        }

        // Without an item kind the dog stops chasing even if it was triggered.
        if (itemKind == -1) {
            chasing = false;
            return;
        }

        if (triggered && !chasing) {
            chasing = true;
        }
    }

    /**
     * Chooses the next position: the player when angry, home when chasing, else random.
     */
    public final void chooseTarget() {
        if (stealing && FarmScreen.farmId != GameMidlet.player.id) {
            // The dog is faster (8) once ticks passes 20 while not triggered, and uses 6
            // otherwise.
            if (ticks > 20 && !triggered) {
                stepSize = 8;
            } else {
                stepSize = 6;
            }
            position = new MapPoint(GameMidlet.player.x, GameMidlet.player.y);
        } else if (chasing) {
            stepSize = 2;
            // Shares the homePoint object rather than a copy.
            position = homePoint; // Goes home
        } else {
            // The roam box is fixed: x from 288 and y from 24, both in steps of 4.
            position = new MapPoint(288 + (FixedMath.nextRandom(126) << 2),
                    24 + (FixedMath.nextRandom(36) << 2));
        }
    }

    /**
     * Sets the cooldown, checks arrival at home, and keeps the dog
     * without cooldown while angry on another player's farm.
     */
    public final void chase() {
        // Cooldown 200 is set on about half the calls while the dog is not chasing.
        if (!chasing && FixedMath.randomMod(2) == 0) {
            cooldown = 200;
        }
        // Arrival is tested before super.chase(), within distance 18 of homePoint.
        if (chasing && FixedMath.distance(homePoint.x, homePoint.y, x, y) < 18) {
            chasing = false;
            triggered = false; // now need re-trigger to chase again
            cooldown = 200;

            FarmScreen.getInstance().tryUseItem(itemKind, id);
        }
        super.chase();
        if (stealing && FarmScreen.farmId != GameMidlet.player.id) {
            // Reset after super.chase() so an angry dog on another farm never waits.
            cooldown = 0;
        }
    }
}
