package unnamed;

import main.AppCanvas;

final class CallItemConfirm implements Action
{
    CallItemConfirm(ItemUseConfirm lockedAction, Item item)
    {
        this.item = item;
    }

    public final void perform()
    {
        // Dismisses the open panel before requesting the item call for this player.
        Dialog.getInstance().screen.panel.dismiss();
        Shop.getInstance().callItem(AppCanvas.playerId, item.name);
    }

    private final Item item;
}
