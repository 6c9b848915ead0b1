package unnamed;

final class GiveFlowerOrGiftAction implements Action {
    private final int index;
    private VisitMenuScreen menu;
    private final byte[] codes;

    GiveFlowerOrGiftAction(VisitMenuScreen menu, int index, byte[] codes) {
        this.menu = menu;
        this.index = index;
        this.codes = codes;
    }

    public final void perform() {
        if (this.index != 0 || GameLogic.selectedId == -1) {
            VisitMenuScreen.sendPayment(this.codes[this.index]);
        }
        if (Dialog.getInstance().backItem != null) {
            Dialog.getInstance().backItem.action.perform();
        }
    }
}
