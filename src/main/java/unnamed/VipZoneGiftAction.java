package unnamed;

final class VipZoneGiftAction implements Action {
    /**
     * Only records pending action 8 on the shared visit screen.
     */
    public void perform() { VisitMenuScreen.getInstance().setPendingAction((byte)8); }
}
