package unnamed;

final class EmptyAction implements Action {

    /**
     * Does nothing when run; the shop argument is not stored.
     */
    EmptyAction(final FarmScreen shop) {}

    public void perform() {}

}
