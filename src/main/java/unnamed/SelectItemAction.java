package unnamed;

final class SelectItemAction implements Action {
    private final Quest item;

    SelectItemAction(VisitMenuScreen menu, Quest item) {
        this.item = item;
    }

    public final void perform() {
        if (VisitMenuScreen.target != null) {
            TownRequests.getInstance().sendAction(this.item.id, VisitMenuScreen.target.id);
        } else {
            TownRequests.getInstance().sendAction(this.item.id, -1);
        }
    }
}
