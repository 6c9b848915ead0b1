package unnamed;

final class NoopAction implements Action {

    /**
     * Does nothing when run; the shop argument is accepted and ignored.
     */
    NoopAction(final FarmScreen shop) {

    }

    public void perform() {}

}
