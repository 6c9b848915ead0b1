package unnamed;

import main.AppCanvas;

/**
 * "Jual": sells the item; the reply (removeItem) takes it out of the house.
 */
final class SellItemAction implements Action {
    private final PlacedFurniture item;

    SellItemAction(HouseEditor editor, PlacedFurniture item) {
        this.item = item;
    }

    public final void perform() {
        // Position goes in 24-pixel cells, as in RotateItemAction.
        GameRequests.getInstance().sendSellItem(item.itemId, item.x / 24, item.y / 24);
        AppCanvas.showProgress("Mohon Tunggu");
    }
}
