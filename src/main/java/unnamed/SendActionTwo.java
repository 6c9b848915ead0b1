package unnamed;

final class SendActionTwo implements Action {
    public void execute() { VisitMenuScreen.getInstance().setPendingAction((byte)2); }
}
