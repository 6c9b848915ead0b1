package unnamed;

final class VipZoneSalonAction implements Action {
    /**
     * Records pending action 7. The shop uses 6 and the gift uses 8.
     */
    public void perform() { VisitMenuScreen.getInstance().setPendingAction((byte)7); }
}
