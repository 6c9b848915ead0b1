package unnamed;

final class SendActionTwo implements Action {
    public void perform() { VisitMenuScreen.getInstance().setPendingAction((byte)2); }
}
