package unnamed;

final class FoodDropAction implements Action {
    private final ThrownFood food;

    FoodDropAction(final FarmScreen farm, final ThrownFood food) {
        this.food = food;
    }

    public void perform() {
        // The food is on the ground: the animals of its queue go for it.
        int lane = FarmScreen.feedQueues[0].contains(this.food) ? 0 : 1;
        for (int i = 0; i < FarmScreen.animals.size(); ++i) {
            Object animal = FarmScreen.animals.elementAt(i);
            // Only FeedLaneAnimal entries of that lane are triggered; other animals are left as
            // they are.
            if (animal instanceof FeedLaneAnimal && ((FeedLaneAnimal) animal).lane == lane) {
                ((FeedLaneAnimal) animal).triggered = true;
            }
        }
    }
}
