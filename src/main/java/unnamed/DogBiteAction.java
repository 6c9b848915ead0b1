package unnamed;

final class DogBiteAction implements Action {
    DogBiteAction(DogSprite dog) {
    }

    @Override
    public final void perform() {
        // Leaves the farm for the town. The DogSprite passed to the constructor is not
        // kept.
        FarmScreen.getInstance().onExit();
        FarmScreen.leaveFarm();
    }
}
