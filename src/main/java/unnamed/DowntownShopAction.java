package unnamed;

final class DowntownShopAction implements Action {
    public void perform() {
        // The position is refreshed first, and only then is pending action 1 set.
        VisitMenuScreen.getInstance().refreshPosition();
        VisitMenuScreen.getInstance().setPendingAction((byte)1);
    }
}
