package unnamed;

final class TableMessagesAction implements Action {
    private MatchScreen game;

    /**
     * The screen is stored, but perform uses the static method.
     */
    TableMessagesAction(MatchScreen screen) {
        game = screen;
    }

    public final void perform() {
        // Opens the messages from the current instance, not the screen given at construction.
        MatchScreen.openMessages();
    }
}
