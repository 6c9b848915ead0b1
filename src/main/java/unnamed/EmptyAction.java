package unnamed;

final class EmptyAction implements Action {

    /**
     * Does nothing when run; the farm argument is not stored.
     */
    EmptyAction(final FarmScreen farm) {}

    public void perform() {}

}
