package unnamed;

final class SendActionEight implements Action {
    public void execute() { VisitMenuScreen.getInstance().setPendingAction((byte)8); }
}
