package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * The room list of the card-table club (reply 6). "Pilih" asks for the tables of the chosen room
 * (0x07); "Keluar" leaves the tables for the town.
 */
public final class RoomListScreen extends BaseScreen {
    private static RoomListScreen instance;
    /** The texts of the kind of table chosen (ModeLabels.values). */
    public static String[] labels = ModeLabels.values[0];
    /** The title of the rooms on show, also drawn in the table's HUD. */
    public static String title = "";
    private Vector items = new Vector();

    public static RoomListScreen getInstance() {
        if (instance == null) {
            instance = new RoomListScreen();
        }
        return instance;
    }

    private RoomListScreen() {
        leftItem = new MenuItem("Pilih", new PickRoomAction(this));
        centerItem = leftItem;
        rightItem = new MenuItem("Keluar", new LeaveTablesAction());
    }

    public void setItems(Vector items) {
        this.items = items;
        // Moves the selection back to the first row when the new list is shorter; an empty list
        // gives 0.
        if (selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
    }

    public void show() {
        title = labels[0];
        // The tile is loaded only once, and the pack is closed straight after, so its bytes are
        // not held.
        if (tileImage == null) {
            // The tile of the tables' backgrounds (BaseScreen.drawTiles).
            ResourceLocator.open("/ongame.av");
            tileImage = ResourceLocator.loadImage("tile");
            ResourceLocator.close();
        }
        onEnter();
    }

    /** Asks for the tables of the selected room. */
    public void pick() {
        // An empty list has nothing to pick.
        if (items.size() == 0) {
            return;
        }
        RoomSummary room = (RoomSummary) items.elementAt(selectedIndex);
        AppCanvas.showProgress("Mohon Tunggu");
        RoomRequests.getInstance().requestTables(room.number);
    }

    public void update() {
        int picked = moveSelection(selectedIndex, items.size());
        // -2 from moveSelection means the selected row was tapped again.
        if (picked == -2) {
            pick();
        } else {
            selectedIndex = picked;
        }
    }

    public void paintScene(Graphics g) {
        String[] rows = new String[items.size()];
        for (int i = 0; i < rows.length; i++) {
            RoomSummary room = (RoomSummary) items.elementAt(i);
            rows[i] = "Ruang " + room.number + "   Meja: " + room.tableCount + "   Pemain: " + room.playerTotal;
        }
        paintList(this, g, title, rows, selectedIndex);
        super.paintScene(g);
    }

    /** Rows of a list screen start this far down. */
    static int listTop() {
        // Room for the title, which is drawn at y 6.
        return AppCanvas.font.textHeight() + 14;
    }

    static int rowHeight() {
        return AppCanvas.font.textHeight() + 6;
    }

    /**
     * Up and down move the selection of a list of count rows; a tap on a row selects it, and a tap
     * on the selected row returns -2 (pick it). The selection does not move under a dialog.
     */
    static int moveSelection(int selected, int count) {
        // count 0 would divide by zero below; nothing moves while a dialog or the menu is up.
        if (count == 0 || AppCanvas.activeInput != null || AppCanvas.menu.visible) {
            return selected;
        }
        if (AppCanvas.keys[2]) {
            // Up wraps from the first row to the last.
            selected = (selected + count - 1) % count;
        }
        if (AppCanvas.keys[8]) {
            selected = (selected + 1) % count;
        }
        if (AppCanvas.pointerReleased && AppCanvas.pointerY >= listTop()
                && AppCanvas.pointerY < AppCanvas.height - BaseScreen.softKeyBarHeight) {
            int visible = (AppCanvas.height - BaseScreen.softKeyBarHeight - listTop()) / rowHeight();
            // Same first row as paintList, so a tap maps to the row drawn there.
            int first = selected >= visible ? selected - visible + 1 : 0;
            // E.g. visible 8, selected 10: first is 3, so a tap on the second drawn row gives row
            // 4.
            int row = first + (AppCanvas.pointerY - listTop()) / rowHeight();
            if (row == selected) {
                return -2;
            }
            // A tap below the last row leaves the selection as it is.
            if (row < count) {
                selected = row;
            }
        }
        return selected;
    }

    /** The tiled background, a title and the rows, the selected one highlighted and kept in view. */
    static void paintList(BaseScreen screen, Graphics g, String title, String[] rows, int selected) {
        screen.drawBackground(g);
        AppCanvas.resetClip(g);
        int top = listTop();
        int h = rowHeight();
        Painter.drawPanel(g, 2, 2, AppCanvas.width - 4, AppCanvas.height - BaseScreen.softKeyBarHeight - 4);
        AppCanvas.font.drawText(g, title, AppCanvas.centerX, 6, 2);
        // An empty list shows only "Kosong", with no selection.
        if (rows.length == 0) {
            AppCanvas.font.drawText(g, "Kosong", AppCanvas.centerX, top + 3, 2);
            return;
        }
        // E.g. height 320, soft keys 30, top 30, h 22: 11 rows fit.
        int visible = (AppCanvas.height - BaseScreen.softKeyBarHeight - top) / h;
        // Keeps the selected row on the last visible line; e.g. selected 14 with 11 visible draws
        // rows 4 to 14.
        int first = selected >= visible ? selected - visible + 1 : 0;
        for (int i = first; i < rows.length && i < first + visible; i++) {
            int y = top + (i - first) * h;
            if (i == selected) {
                Painter.drawSelection(g, 6, y, AppCanvas.width - 12, h);
            }
            AppCanvas.font.drawText(g, rows[i], 10, y + 3, 0);
        }
    }
}
