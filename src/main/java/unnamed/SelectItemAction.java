package unnamed;

final class SelectItemAction implements Action {
    private final Quest item;

    SelectItemAction(VisitMenuScreen menu, Quest item) {
        this.item = item;
    }

    public final void perform() {
        if (VisitMenuScreen.target != null) {
            FarmManager.getInstance().sendAction(this.item.id, VisitMenuScreen.target.id);
        } else {
            FarmManager.getInstance().sendAction(this.item.id, -1);
        }
    }
}
