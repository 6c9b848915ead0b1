package unnamed;

final class SendActionOne implements Action {
    public void perform() {
        VisitMenuScreen.getInstance().refreshPosition();
        VisitMenuScreen.getInstance().setPendingAction((byte)1);
    }
}
