package unnamed;

final class NoopAction implements Action {

    /**
     * Does nothing when run; the farm argument is accepted and ignored.
     */
    NoopAction(final FarmScreen farm) {

    }

    public void perform() {}

}
