package unnamed;

import main.AppCanvas;

final class ChoiceConfirmAction implements Action
{
    ChoiceConfirmAction(Object owner, int list, int listCategory, int labelIndex)
    {
        listId = list;
        category = listCategory;
        this.labelIndex = labelIndex;
    }

    public final void perform()
    {
        // Sends the list id, category and label index, then closes the whole menu.
        WorldRequests.getInstance().sendChoice(listId, category, labelIndex);
        AppCanvas.hideMenu();
    }

    private final int listId;
    private final int category;
    private final int labelIndex;
}
