/*
 * Action that sends a chosen item down one of three paths: a call, an immediate buy-and-wear, or a
 * confirmed choice. Category is tested before listId, so category 99 wins even when listId is -1.
 */
package unnamed;

import main.AppCanvas;

final class ItemUseConfirm implements Action
{
    /**
     * labels and labelIndex are read only on the confirm path, where labelIndex must be a valid
     * index into labels.
     */
    ItemUseConfirm(VisitMenuScreen screen, int category, int listId, Item item, String labels[], int labelIndex)
    {
        this.category = category;
        this.listId = listId;
        this.item = item;
        this.labels = labels;
        this.labelIndex = labelIndex;
    }

    public final void perform()
    {
        // Category 99 asks to call the item. List -1 uses it at once. Any other list first confirms
        // with labels[labelIndex].
        if (category == 99)
            AppCanvas.showConfirm("Apakah Anda ingin panggil barang ini ?", new CallItemConfirm(this, item));
        else
        if (listId == -1)
            ItemManager.buyAndWear(item);
        else
            AppCanvas.showConfirm(labels[labelIndex], new ChoiceConfirmAction(this, listId, category, labelIndex));
    }

    private final int category;
    private final int listId;
    private final Item item;
    private final String labels[];
    private final int labelIndex;
}
