package unnamed;

final class CropMenuAction implements Action {
    private final FarmScreen shop;

    CropMenuAction(final FarmScreen shop) {
        this.shop = shop;
    }

    public void perform() {
        this.shop.onTap();
    }
}
