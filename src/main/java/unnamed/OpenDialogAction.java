package unnamed;

final class OpenDialogAction implements Action
{
    OpenDialogAction(VisitMenuScreen screen, Quest quest)
    {
        this.quest = quest;
    }

    public final void perform()
    {
        // With no target, -1 is passed in place of its id.
        if (VisitMenuScreen.target != null)
            TownRequests.getInstance().openQuest(quest.id, VisitMenuScreen.target.id);
        else
            TownRequests.getInstance().openQuest(quest.id, -1);
    }

    private final Quest quest;
}
