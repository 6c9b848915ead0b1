package unnamed;

import main.GameMidlet;

/**
 * "Rambut Hilang": takes the hair off the own avatar, on this phone only (like "Cek Barang").
 */
final class RemoveHairAction implements Action {
    RemoveHairAction(HeadlessMenu menu) {
    }

    public final void perform() {
        takeOff(50);
    }

    /** Removes the worn items of the catalog type (50 hair, 40 expression, 30 face) from the own avatar. */
    static void takeOff(int type) {
        // Walks backwards, so removing an item never skips the one after it.
        for (int i = GameMidlet.player.items.size() - 1; i >= 0; i--) {
            Descriptor desc = DataStore.findById(((ItemRef) GameMidlet.player.items.elementAt(i)).id);
            // Items with no descriptor in DataStore are kept.
            if (desc != null && desc.type == type) {
                GameMidlet.player.items.removeElementAt(i);
            }
        }
    }
}
