package unnamed;

final class GiveFlowerOrGiftAction implements Action {
    private final int index;
    private VisitMenuScreen menu;
    private final byte[] bytes;

    GiveFlowerOrGiftAction(VisitMenuScreen menu, int type, byte[] bytes) {
        this.menu = menu;
        this.index = type;
        this.bytes = bytes;
    }

    public final void perform() {
        if (this.index != 0 || GameLogic.selectedId == -1) {
            VisitMenuScreen.sendPayment(this.bytes[this.index]);
        }
        if (Dialog.getInstance().backItem != null) {
            Dialog.getInstance().backItem.action.perform();
        }
    }
}
