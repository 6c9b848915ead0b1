package unnamed;

final class ConfirmTypeTwo implements Action {
    private final Descriptor target;

    ConfirmTypeTwo(IdActionTask mode_unused, Descriptor target) { this.target = target; }

    public final void perform() { WorldRequests.getInstance().sendTrade(VisitMenuScreen.target.id, this.target.id, 2); }
}
