package unnamed;

import main.AppCanvas;

final class EquipItemAction implements Action {
    private final Item item;

    EquipItemAction(VisitMenuScreen visitMenuScreen, Item gift) {
        this.item = gift;
    }

    public final void perform() {
        AppCanvas.hideMenu();
        VisitMenuScreen.getInstance().sendItem(this.item.id);
        Dialog.getInstance().backItem.action.perform();
    }
}
