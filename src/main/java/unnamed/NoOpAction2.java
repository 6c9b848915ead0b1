package unnamed;

final class NoOpAction2 implements Action
{
    NoOpAction2(VisitMenuScreen screen) {}

    /**
     * Running it has no effect, and the screen argument is ignored.
     */
    public final void perform() {}
}
