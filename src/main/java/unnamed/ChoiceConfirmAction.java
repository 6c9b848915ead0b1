package unnamed;

import main.AppCanvas;

final class ChoiceConfirmAction implements Action
{
    ChoiceConfirmAction(Object owner, int questId, int choice, int labelIndex)
    {
        value = questId;
        extra = choice;
        this.labelIndex = labelIndex;
    }

    public final void perform()
    {
        // Sends the quest id, choice and label index, then closes the whole menu.
        EmoteSender.getInstance().sendChoice(value, extra, labelIndex);
        AppCanvas.hideMenu();
    }

    private final int value;
    private final int extra;
    private final int labelIndex;
}
