/*
 * Does nothing when chosen, so the wait soft key is inert.
 */
package unnamed;

final class TableWaitAction
        implements Action {
    TableWaitAction(MatchScreen outer) {
    }

    public final void perform() {
    }
}
