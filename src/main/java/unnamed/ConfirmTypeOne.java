package unnamed;

final class ConfirmTypeOne implements Action {
    private final AppUi target;

    ConfirmTypeOne(IdActionTask mode_unused, AppUi target) { this.target = target; }

    public final void perform() { EmoteSender.getInstance().sendRequest(VisitMenuScreen.target.id, this.target.itemId, 1); }
}
