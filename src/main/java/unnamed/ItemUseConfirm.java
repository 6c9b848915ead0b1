package unnamed;

import main.AppCanvas;

final class ItemUseConfirm implements Action
{
    ItemUseConfirm(VisitMenuScreen screen, int mode, int index, Item item, String labels[], int labelIndex)
    {
        this.mode = mode;
        this.index = index;
        this.item = item;
        this.labels = labels;
        this.labelIndex = labelIndex;
    }

    public final void perform()
    {
        // Mode 99 asks to call the item. Index -1 uses it at once. Any other index first confirms
        // with labels[labelIndex].
        if (mode == 99)
            AppCanvas.showConfirm("Apakah Anda ingin panggil barang ini ?", new CallItemConfirm(this, item));
        else
        if (index == -1)
            ItemManager.use(item);
        else
            AppCanvas.showConfirm(labels[labelIndex], new ChoiceConfirmAction(this, index, mode, labelIndex));
    }

    private final int mode;
    private final int index;
    private final Item item;
    private final String labels[];
    private final int labelIndex;
}
