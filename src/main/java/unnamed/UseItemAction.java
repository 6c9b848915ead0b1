/*
 * Has two forms: the farm form starts action 4 and uses the item on the focused entity, and the
 * visit menu form applies the status at its index.
 */
package unnamed;

import main.GameMidlet;

final class UseItemAction implements Action {
    private final int index;
    private VisitMenuScreen menu;

    UseItemAction(VisitMenuScreen menu, int index) {
        this.menu = menu;
        this.index = index;
    }

    /** Set for the animal menu: the item is used on the selected animal. */
    private FarmItem item;

    UseItemAction(FarmScreen farm, FarmItem item, Crop stock) {
        // Index -1 marks the farm form; perform checks only the item field.
        this.index = -1;
        this.item = item;
    }

    public final void perform() {
        if (this.item != null) {
            FarmScreen.startAction(FarmScreen.getInstance(), (byte) 4, this.item.id);
            // GameLogic.focus must be an Entity here, because it is cast to read its id.
            FarmActions.getInstance().useItem(FarmScreen.farmId, ((Entity) GameLogic.focus).id, this.item.id);
            return;
        }
        // Player status 2 skips applying the status.
        if (GameMidlet.player.status != 2) {
            VisitMenuScreen.applyStatus(VisitMenuScreen.actionStatuses[this.index]);
        }
    }
}
