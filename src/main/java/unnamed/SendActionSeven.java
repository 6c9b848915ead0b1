package unnamed;

final class SendActionSeven implements Action {
    public void execute() { VisitMenuScreen.getInstance().setPendingAction((byte)7); }
}
