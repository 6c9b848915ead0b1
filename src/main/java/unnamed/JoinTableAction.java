package unnamed;

import main.AppCanvas;

/**
 * "OK" on the password box of a locked table: joins it with the password typed.
 */
final class JoinTableAction implements Action {
    private final TableListScreen list;
    private final byte table;

    JoinTableAction(TableListScreen list, byte table) {
        this.list = list;
        this.table = table;
    }

    public final void perform() {
        // The password is read when OK is pressed, so it is whatever the box holds at that moment.
        list.join(table, AppCanvas.inputDialog.textField.getText());
    }
}
