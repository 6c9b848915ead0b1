package unnamed;

final class SendActionThree implements Action {
    public void perform() { VisitMenuScreen.getInstance().setPendingAction((byte)3); }
}
