package unnamed;

final class DowntownSalonAction implements Action {
    /**
     * This only records pending action 2 on VisitMenuScreen. Nothing is sent here.
     */
    public void perform() { VisitMenuScreen.getInstance().setPendingAction((byte)2); }
}
