package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * The table list of a room (reply 7, whose list type is the room). "Pilih" joins the chosen table
 * (0x08 with the room, the table and a password), asking for the password when the table is
 * locked; "Kembali" goes back to the room list (0x06).
 */
public final class TableListScreen extends BaseScreen {
    private static TableListScreen instance;
    /** 0 the two-player tables (map 60), 1 the card tables (map 61). */
    public static int mode;
    /** The room whose tables are on show. */
    public byte room;
    /**
     * Starts empty, so an empty list is never null unless setItems is given null.
     */
    private Vector items = new Vector();

    public static TableListScreen getInstance() {
        if (instance == null) {
            instance = new TableListScreen();
        }
        return instance;
    }

    private TableListScreen() {
        leftItem = new MenuItem("Pilih", new PickTableAction(this));
        centerItem = leftItem;
        rightItem = new MenuItem("Kembali", new BackToRoomsAction());
    }

    /**
     * The selection is kept while it is still in range, else it goes back to the first table. An
     * empty list also gives 0.
     */
    public void setItems(Vector items) {
        this.items = items;
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
    }

    public void show() {
        // Clears busy, so a pick works again on this screen.
        GameView.getInstance().setBusy(false);
        onEnter();
    }

    /** Joins the selected table, through the password box when it is locked. */
    public void pick() {
        // Does nothing with no tables, or while a join set busy and is still pending.
        if (items.size() == 0 || GameView.getInstance().busy) {
            return;
        }
        TableInfo table = (TableInfo) items.elementAt(selectedIndex);
        if (table.locked) {
            // A locked table asks for the password, which JoinTableAction passes on with this
            // table's id.
            AppCanvas.inputDialog.show("Masukkan Sandi", new JoinTableAction(this, table.id), 3);
            AppCanvas.activeInput = AppCanvas.inputDialog;
        } else {
            // An open table joins with an empty password.
            join(table.id, "");
        }
    }

    public void join(byte table, String password) {
        // Busy is set before sending, so repeated picks do nothing until it clears.
        GameView.getInstance().setBusy(true);
        AppCanvas.showProgress("Mohon Tunggu");
        RoomRequests.getInstance().sendJoinTable(room, table, password);
    }

    public void update() {
        int picked = RoomListScreen.moveSelection(selectedIndex, items.size());
        // -2 from moveSelection means the choice key. Any other value is the new selection.
        if (picked == -2) {
            pick();
        } else {
            selectedIndex = picked;
        }
    }

    public void paintScene(Graphics g) {
        String[] rows = new String[items.size()];
        for (int i = 0; i < rows.length; i++) {
            TableInfo table = (TableInfo) items.elementAt(i);
            // A row reads "Meja 3   2/4   " plus the bet text, then the Sandi or Main marks.
            StringBuffer row = new StringBuffer("Meja ").append(table.id).append("   ")
                    .append(table.playerCount).append('/').append(table.capacity).append("   ").append(table.betText);
            if (table.locked) {
                row.append("  Sandi");
            }
            if (table.playing) {
                row.append("  Main");
            }
            rows[i] = row.toString();
        }
        // The list paints first, and the soft-key bar goes over it.
        RoomListScreen.paintList(this, g, RoomListScreen.title + " - Ruang " + room, rows, selectedIndex);
        super.paintScene(g);
    }
}
