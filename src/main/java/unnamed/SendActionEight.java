package unnamed;

final class SendActionEight implements Action {
    public void perform() { VisitMenuScreen.getInstance().setPendingAction((byte)8); }
}
