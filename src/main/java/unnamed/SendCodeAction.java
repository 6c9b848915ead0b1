package unnamed;

final class SendCodeAction implements Action {

    private final byte kind;

    SendCodeAction(final FarmScreen shop, final byte kind) {
        this.kind = kind;
    }

    public void perform() {
        // Sends the stored kind byte together with the current farmId through FarmActions.
        FarmActions.getInstance().sendCode(FarmScreen.farmId, this.kind);
    }

}
