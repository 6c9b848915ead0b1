package unnamed;

final class SendActionOne implements Action {
    public void execute() {
        VisitMenuScreen.getInstance().refreshPosition();
        VisitMenuScreen.getInstance().setPendingAction((byte)1);
    }
}
