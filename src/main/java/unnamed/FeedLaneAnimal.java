package unnamed;

/**
 * An animal tied to one lane queue, FarmScreen.feedQueues[lane]. While food is queued and it is
 * chasing, it goes for the food. Otherwise it follows the animal whose id equals leaderId, and
 * that animal itself waits.
 */
public class FeedLaneAnimal extends Animal {

    public int leaderId = 0;
    /**
     * Indexes FarmScreen.feedQueues everywhere in this class, so it must be a valid queue index
     * before any update runs.
     */
    public byte lane;

    public FeedLaneAnimal(int x, int y, int id, byte type) {
        // x and y are not passed on, so the superclass always gets 0, 0.
        super(0, 0, id, type);
    }

    public void update() {
        super.update();
    }

    public final void updateTimers() {
        super.updateTimers();
        // When there is no target, the unit whose id equals leaderId has its patience capped at
        // 150.
        if (!chasing && id == leaderId && patience > 150) {
            patience = 150;
        }
    }

    public ThrownFood pickRandomTarget() {
        // decideAction calls this only when the lane's queue is not empty.
        ThrownFood randomTarget = (ThrownFood) FarmScreen.feedQueues[lane].elementAt(FixedMath.nextRandom(FarmScreen.feedQueues[lane].size()));
        return randomTarget;
    }

    public final void decideAction() {
        // The unit whose id equals leaderId stops when it has no target instead of following
        // anyone.
        if (!chasing && leaderId == id) {
            stop();
            return;
        }

        MapPoint targetPos = new MapPoint();
        // While the lane has queued cells and this unit has a target, it heads for a random one at
        // step size 2.
        boolean isChasing = chasing && FarmScreen.feedQueues[lane].size() > 0;
        if (isChasing) {
            Entity randomCell = pickRandomTarget();
            if (randomCell != null) {
                targetPos.x = randomCell.x;
                targetPos.y = randomCell.y;
                stepSize = 2;
                // A food target is set straight into position and the method returns, so moveTo is
                // never called for food.
                position = targetPos;
                return;

            } else {
                stop();
                return;
            }
        } else {
            // head for the unit whose id matches leaderId
            int unitCount = GameLogic.actors.size();
            for (int i = 0; i < unitCount; i++) {
                Entity currentUnit = (Entity) GameLogic.actors.elementAt(i);
                if (currentUnit instanceof FeedLaneAnimal) {
                    if (currentUnit.id == leaderId) {
                        targetPos = new MapPoint(currentUnit.x, currentUnit.y);
                        break;
                    }
                }
            }

            // Outside lane 1, a unit standing on a spot that is not free stops. If no matching
            // unit was found above, targetPos stays a default MapPoint.
            if (lane != 1 && !GameLogic.isWalkable(x, y)) {
                stop();
                return;
            }
        }

        moveTo(targetPos);
    }

    public void moveTo(MapPoint parTarget) {
    }

    public final void chase() {

        int cellCount = FarmScreen.feedQueues[lane].size();
        // triggered is set by FoodDropAction for every animal of the lane. Nothing is eaten until
        // then, even when the animal is already near a cell.
        if (triggered && chasing && cellCount > 0) {
            // cellCount is read once, before the loop. Removing a cell while indexing is fine only
            // because the loop breaks right after, so at most one cell is eaten per call.
            for (int i = 0; i < cellCount; i++) {
                ThrownFood currentCell = (ThrownFood) FarmScreen.feedQueues[lane].elementAt(i);
                // A cell within 2 units on both axes is eaten. It is removed from the lane queue
                // and from GameLogic.effects, aggro is cleared, and the step size goes back to 1.
                if (FixedMath.abs(currentCell.x - x) <= 2
                        && FixedMath.abs(currentCell.y - y) <= 2) {

                    FarmScreen.feedQueues[lane].removeElement(currentCell);
                    GameLogic.effects.removeElement(currentCell);
                    triggered = false;
                    chasing = false;

                    stepSize = 1;
                    FarmScreen.getInstance();
                    FarmScreen.tryUseItem((short) currentCell.itemId, id);

                    break;

                }
            }
        }

        super.chase();
        // The unit whose id equals leaderId always gets cooldown 100, and lane 0 units do too.
        // Others get 100 minus lane times a random value, so lane 2 with a roll of 30 gives 40.
        cooldown = 100 - (leaderId != id ? lane * FixedMath.nextRandom(70) : 0);

    }

    public final void checkTrigger() {
        // chasing is cleared when the lane queue is empty, and it is set only while the unit is
        // triggered.
        if (FarmScreen.feedQueues[lane].size() == 0) {

            chasing = false;
        } else if (triggered && !chasing) {

            chasing = true;
        }
    }
}
