package unnamed;

final class ConfirmTypeTwo implements Action {
    private final AppUi target;

    ConfirmTypeTwo(IdActionTask mode_unused, AppUi target) { this.target = target; }

    public final void perform() { EmoteSender.getInstance().sendRequest(VisitMenuScreen.target.id, this.target.itemId, 2); }
}
