package unnamed;

final class DowntownGiftAction implements Action {
    /**
     * This only records pending action 3 on VisitMenuScreen. Nothing is sent here.
     */
    public void perform() { VisitMenuScreen.getInstance().setPendingAction((byte)3); }
}
