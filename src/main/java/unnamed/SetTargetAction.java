package unnamed;

final class SetTargetAction implements Action {

    private final byte kind;

    private final Crop order;

    SetTargetAction(final FarmScreen farm, final byte kind, final Crop order) {
        this.kind = kind;
        this.order = order;
    }

    public void perform() {
        // Kind 2 sets ChaseSprite's static target, and any other kind sets DogSprite's, for every
        // instance.
        if (this.kind == 2) {
            ChaseSprite.itemKind = this.order.id;
        } else {
            DogSprite.itemKind = this.order.id;
        }
    }

}
