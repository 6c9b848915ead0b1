package unnamed;

/**
 * "Pilih" on the table list: joins the chosen table.
 */
final class PickTableAction implements Action {
    private final TableListScreen list;

    PickTableAction(TableListScreen list) {
        this.list = list;
    }

    public final void perform() {
        // The list reads its own selection when pressed.
        list.pick();
    }
}
