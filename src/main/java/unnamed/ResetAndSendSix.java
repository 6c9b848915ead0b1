package unnamed;

final class ResetAndSendSix implements Action {
    public void perform() { 
        VisitMenuScreen.getInstance().refreshPosition();
        VisitMenuScreen.getInstance().setPendingAction((byte)6); 
    }
}
