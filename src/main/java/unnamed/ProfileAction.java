package unnamed;

final class ProfileAction implements Action {
    private MatchScreen game;

    ProfileAction(MatchScreen screen) {
        game = screen;
    }

    public final void perform() {
        // Opens the profile from the current instance, not the screen given at construction.
        MatchScreen.openProfile();
    }
}
