package unnamed;

final class SendActionThree implements Action {
    public void execute() { VisitMenuScreen.getInstance().setPendingAction((byte)3); }
}
