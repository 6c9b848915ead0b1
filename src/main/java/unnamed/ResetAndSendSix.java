package unnamed;

final class ResetAndSendSix implements Action {
    public void execute() { 
        VisitMenuScreen.getInstance().refreshPosition();
        VisitMenuScreen.getInstance().setPendingAction((byte)6); 
    }
}
