package unnamed;

/**
 * ChaseSprite wanders the farm until it is chasing;
 * then it walks to the target point, and on arrival it stops chasing
 * and its item is sold.
 */
public final class ChaseSprite extends Animal {

    /* ---- QUOTAS ---- */
    public static byte instanceCount = 0;  // how many ChaseSprite instances were created
    public static byte maxChaseLevel = 5;

    /* ---- STATIC TARGETS ---- */
    public static MapPoint target; // point walked to while chasing
    public static MapPoint spawnPoint;

    public static short itemKind = -1;

    public ChaseSprite() {
    }

    public ChaseSprite(int id, byte type) {
        super(0, 0, id, type);
        // Only this constructor counts instances. The counter is a byte.
        instanceCount++;
    }

    /**
     * Places the ChaseSprite at a random home position.
     */
    public final void placeAtSpawn() {
        // The shift makes each random offset a multiple of 4. x starts 48 and y starts 24 past
        // bottomRightCell.
        int randomX = FarmScreen.bottomRightCell.x + 48 + (FixedMath.nextRandom((FarmScreen.gridHeight - 2) * 6) << 2);
        int randomY = FarmScreen.bottomRightCell.y + 24 + (FixedMath.nextRandom(12) << 2);

        setHome(randomX, randomY);
    }

    /**
     * Chooses the ChaseSprite's next position.
     */
    public final void initTarget() {
        position = new MapPoint();
        if (!chasing) {
            position = new MapPoint(FarmScreen.bottomRightCell.x + 12 + (FixedMath.nextRandom(FarmScreen.gridHeight * 6) << 2),
                    FarmScreen.bottomRightCell.y + 12 + (FixedMath.nextRandom(18) << 2));
        } else {
            // Shares the static target object, so changing target later also moves this goal.
            position = target;
        }
    }

    /**
     * Starts chasing once triggered and an item kind is set.
     */
    public final void checkTrigger() {
        if (triggered && !chasing) {
            // An itemKind of -1 means there is nothing to sell, so no chase starts.
            if (itemKind != -1) {
                chasing = true;
            }
        }
    }

    /**
     * Moves, then checks whether the target was reached.
     */
    public final void chase() {
        super.chase();

        // Arrival box: less than 20 units horizontally and less than 15 vertically from target.
        if (chasing && FixedMath.abs(target.x - x) < 20 && FixedMath.abs(target.y - y) < 15) { // ChaseSprite arrived at target
            chasing = false;
            // checkTrigger starts a new chase only after triggered is set again.
            triggered = false; // now need re-trigger to chase again

            FarmScreen.getInstance().tryUseItem(itemKind, id);
        }
        // Runs on every call, whether or not the sprite arrived. For example, courage 50 gives 100
        // and courage 52 gives 200; courage below 48 gives a negative value.
        cooldown = 100 + 50 * (courage - 50);
    }
}
