/*
 * Resets the table of MatchScreen.instance, not of the screen passed in.
 */
package unnamed;

final class OkAction implements Action {
    OkAction(MatchScreen outer) {
    }

    public final void perform() {
        MatchScreen.instance.resetTable();
    }
}
