/*
 * Action that shows labels[labelIndex] as a confirm prompt. Accepting it runs a
 * ChoiceConfirmAction with the same list id, category and label index, which sends the choice and
 * closes the menu.
 */
package unnamed;

import main.AppCanvas;

final class ChoiceAction implements Action
{
    ChoiceAction(VisitMenuScreen screen, String labels[], int labelIndex, int list, int listCategory)
    {
        this.labels = labels;
        this.labelIndex = labelIndex;
        listId = list;
        category = listCategory;
    }

    public final void perform()
    {
        AppCanvas.showConfirm(labels[labelIndex], new ChoiceConfirmAction(this, listId, category, labelIndex));
    }

    private final String labels[];
    private final int labelIndex;
    private final int listId;
    private final int category;
}
