package unnamed;

final class OpenDialogAction implements Action
{
    OpenDialogAction(VisitMenuScreen screen, Quest quest)
    {
        this.quest = quest;
    }

    public final void perform()
    {
        // With no screen instance, -1 is passed in place of messageDuration.
        if (VisitMenuScreen.instance != null)
            FarmManager.getInstance().openQuest(quest.id, VisitMenuScreen.instance.messageDuration);
        else
            FarmManager.getInstance().openQuest(quest.id, -1);
    }

    private final Quest quest;
}
