package unnamed;

final class VipZoneShopAction implements Action {
    public void perform() { 
        // The position is refreshed before pending action 6 is recorded.
        VisitMenuScreen.getInstance().refreshPosition();
        VisitMenuScreen.getInstance().setPendingAction((byte)6); 
    }
}
