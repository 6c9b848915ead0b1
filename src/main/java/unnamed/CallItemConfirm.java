/*
 * Confirm action that closes the dialog first, then asks Shop to call the named item for the
 * current player's id.
 */
package unnamed;

import main.AppCanvas;
import main.GameMidlet;

final class CallItemConfirm implements Action
{
    CallItemConfirm(ItemUseConfirm confirm, Item item)
    {
        this.item = item;
    }

    public final void perform()
    {
        Dialog.getInstance().close();
        Shop.getInstance().callItem(GameMidlet.player.id, item.name);
    }

    private final Item item;
}
