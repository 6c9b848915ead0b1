package unnamed;

import main.AppCanvas;

final class ChoiceAction implements Action
{
    ChoiceAction(VisitMenuScreen screen, String labels[], int labelIndex, int questId, int choice)
    {
        this.labels = labels;
        this.labelIndex = labelIndex;
        value = questId;
        extra = choice;
    }

    public final void perform()
    {
        // Only shows the confirm prompt. ChoiceConfirmAction sends the choice once the user
        // accepts.
        AppCanvas.showConfirm(labels[labelIndex], new ChoiceConfirmAction(this, value, extra, labelIndex));
    }

    private final String labels[];
    private final int labelIndex;
    private final int value;
    private final int extra;
}
