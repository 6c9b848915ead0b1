package unnamed;

final class SendActionSeven implements Action {
    public void perform() { VisitMenuScreen.getInstance().setPendingAction((byte)7); }
}
