/*
 * Runs the farm screen's tap handling when this menu entry is chosen.
 */
package unnamed;

final class CropMenuAction implements Action {
    private final FarmScreen farm;

    CropMenuAction(final FarmScreen farm) {
        this.farm = farm;
    }

    public void perform() {
        this.farm.onTap();
    }
}
