/*
 * Sends the quest's action id to the town server, aimed at the current target's id, or at -1 when
 * there is no target.
 */
package unnamed;

final class SelectItemAction implements Action {
    private final Quest quest;

    SelectItemAction(VisitMenuScreen menu, Quest quest) {
        this.quest = quest;
    }

    public final void perform() {
        if (VisitMenuScreen.target != null) {
            TownRequests.getInstance().sendAction(this.quest.id, VisitMenuScreen.target.id);
        } else {
            TownRequests.getInstance().sendAction(this.quest.id, -1);
        }
    }
}
