package unnamed;

/**
 * "Pilih" on the table list: joins the chosen table.
 */
final class PickTableAction implements Action {
    private final Settings2 list;

    PickTableAction(Settings2 list) {
        this.list = list;
    }

    public final void perform() {
        list.pick();
    }
}
