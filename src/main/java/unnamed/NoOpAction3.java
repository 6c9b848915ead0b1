package unnamed;

/**
 * Does nothing. It backs the wait command, so pressing it has no effect.
 */
final class NoOpAction3
        implements Action {
    NoOpAction3(MatchScreen outer) {
    }

    public final void perform() {
    }
}
