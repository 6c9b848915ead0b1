package unnamed;

final class ConfirmTypeOne implements Action {
    private final Descriptor target;

    ConfirmTypeOne(IdActionTask mode_unused, Descriptor target) { this.target = target; }

    public final void perform() { WorldRequests.getInstance().sendTrade(VisitMenuScreen.target.id, this.target.id, 1); }
}
