/*
 * Flips a placed item's variant and sends the new variant with its cell.
 */
package unnamed;

/**
 * "Memutar": turns the item the other way round.
 */
final class RotateItemAction implements Action {
    private final PlacedFurniture item;

    RotateItemAction(HouseEditor editor, PlacedFurniture item) {
        this.item = item;
    }

    public final void perform() {
        item.variant = (byte) (1 - item.variant);
        // Pixels divided by 24 give the cell; for example, x 48 is column 2.
        GameRequests.getInstance().sendRotateItem(item.itemId, item.x / 24, item.y / 24, item.variant);
    }
}
