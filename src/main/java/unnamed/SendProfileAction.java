package unnamed;

final class SendProfileAction implements Action {

    private final Animal profile;

    SendProfileAction(final FarmScreen shop, final Animal profile) {
        this.profile = profile;
    }

    public void perform() {
        // Sends this animal's profileId together with the current farmId through FarmActions.
        FarmActions.getInstance().collectProduce(FarmScreen.farmId, this.profile.id);
    }

}
