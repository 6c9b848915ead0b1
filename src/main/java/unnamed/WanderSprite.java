package unnamed;

/**
 * WanderSprite is a simple unit that wanders near the right margin of the farm.
 */
public final class WanderSprite extends FeedLaneAnimal {

    public static int instanceCount = 0;  // how many WanderSprite instances were created
    public static MapPoint restPoint;

    public WanderSprite(int id, byte type, byte variant) {
        super(0, 0, id, type);
        leaderId = 0;
        lane = 0;

        instanceCount++;
    }

    /**
     * (Re)places the unit at a random spawn point near the right margin of the farm.
     */
    public final void placeAtSpawn() {
        position = new MapPoint();
        // The herd's leader always takes a random spawn. Other units first ask decideAction and use
        // the random spawn only as a fallback.
        if (leaderId == id) {
            // Spawn column starts gridHeight + 3 cells of 24 units in. For example, gridHeight 5
            // gives 192 plus tileOffset().
            int randomX = (FarmScreen.gridHeight + 3) * 24 + tileOffset();
            int randomY = 72 + (FixedMath.nextRandom(24) << 2);
            position.x = randomX;
            homeX = position.x;
            x = homeX;

            position.y = randomY;
            homeY = position.y;
            y = homeY;
        } else {
            decideAction();
            // The test uses the current x and y. The fallback replaces whatever position
            // decideAction chose.
            if (!GameLogic.isWalkable(x, y)) {
                position = new MapPoint((FarmScreen.gridHeight + 3) * 24 + tileOffset(),
                        72 + (FixedMath.nextRandom(24) << 2));
            }
            x = position.x;
            homeX = position.x;
            y = position.y;
            homeY = position.y;
        }
    }

    /**
     * Random horizontal offset (a multiple of 4) within the free map width.
     */
    private static int tileOffset() {
        // Each free 24-unit cell gives 6 slots of 4 units. For example, 10 free cells gives
        // nextRandom(60) << 2.
        return FixedMath.nextRandom((GameLogic.width - FarmScreen.gridWidth - FarmScreen.gridHeight - 5) * 6) << 2;
    }

    /**
     * Picks a random position near the given point.
     */
    public final void moveTo(MapPoint newPosition) {
        // The random point starts 48 units left of and 48 units above the given point.
        position = new MapPoint(newPosition.x - 48 + tileOffset(),
                newPosition.y - 48 + (FixedMath.nextRandom(24) << 2));
    }

    public final void refresh() {
        super.refresh();
    }
}
