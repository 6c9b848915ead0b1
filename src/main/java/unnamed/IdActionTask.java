package unnamed;

import main.GameMidlet;
import main.AppCanvas;

final class IdActionTask implements Action {
    private int mode;
    private int itemId;

    IdActionTask(int mode) { this.mode = mode; }

    public final void perform() {
        if (AppCanvas.inputDialog.textField.getText().equals("")) return;
        if ((this.itemId = Integer.parseInt(AppCanvas.inputDialog.textField.getText())) != -1) {
            if (this.mode == 2) {
                ItemManager.buyForSelf((short)this.itemId);
            } else if (this.mode == 1) {
                if (VisitMenuScreen.target == null) return;
                Descriptor gift;
                AppCanvas.showPaymentChoice((gift = ItemDatabase.getDescriptor(this.itemId)).costs[0], gift.costs[1], new IdShopGiftCoinAction(this, gift), new IdShopGiftGoldAction(this, gift), null);
            } else if (this.mode == 3) {
                ItemRef item;
                (item = new ItemRef()).id = (short)this.itemId;
                GameMidlet.player.addItem(item);
            }
        }
    }
}
