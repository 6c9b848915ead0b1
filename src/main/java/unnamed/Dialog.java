package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppCanvas;

/**
 * The tabbed info dialog: a window with a row of tab titles, a grid of cells (MenuItems that paint
 * themselves) and the info lines of the selected cell. A tab whose Vector is null shows instead the
 * page of the same index (a MenuItem painted over the whole window). The left key runs the
 * selected cell's action under its label, the right key the cell's item of setTabItems or "Tutup".
 * Arrows move the selection, '*' and '#' (or a tap on a title) change the tab, digits set the
 * quantity.
 */
public final class Dialog extends BaseScreen {
    private static Dialog instance;
    /** The side of a grid cell. */
    public static int cellSize = 40;
    /** The window's width; pages draw relative to the window. */
    public static int width;
    /** Whether the info lines are shown; the cells' execute() writes them only then. */
    public static boolean open;
    /** The selected cell of the current tab. */
    public static int selected;
    public static int tabIndex;
    /** How many of the chosen thing to buy. */
    public static int quantity = 1;
    /**
     * Shared by all tabs; refresh() empties them and has the cells write them again.
     */
    private static Vector lines = new Vector();

    /** Closes the dialog (the right key when the cell has no other item). */
    public MenuItem backItem;
    /** Set before showTabs to keep the tab and the selection of the open dialog. */
    public boolean changed;
    public String[] titles = new String[0];
    public Vector[] tabs = new Vector[0];
    /**
     * Sized to the tabs in showTabs, so setTabItems needs a tab index below tabs.length.
     */
    private Vector[] tabItems = new Vector[0];
    private Vector pages;
    private Scale returnTo;
    private int height;
    private int originX;
    private int originY;

    public static Dialog getInstance() {
        if (instance == null) {
            instance = new Dialog();
        }
        return instance;
    }

    private Dialog() {
        backItem = new MenuItem("Tutup", new CloseAction());
    }

    /** Empties the info lines. */
    public static void clear() {
        lines.removeAllElements();
    }

    public static void addLine(String line) {
        // Null becomes an empty line, so painting never meets null.
        lines.addElement(line == null ? "" : line);
    }

    public static boolean isReady() {
        // The digit 0 sets quantity to 0, which counts as not ready.
        return quantity > 0;
    }

    public static void showNotReady() {
        AppCanvas.showMessage("Pilih jumlah dengan tombol angka.");
    }

    public static int getQuantity() {
        return quantity;
    }

    /** Back to the first tab and cell. */
    public void reset() {
        tabIndex = 0;
        selected = 0;
        quantity = 1;
        clear();
    }

    /** Fills the tabs and shows the dialog. */
    public void showTabs(String[] titles, Vector[] tabs, Vector pages) {
        this.titles = titles;
        this.tabs = tabs;
        this.pages = pages;
        this.tabItems = new Vector[tabs.length];
        // Tab and selection are kept only when changed was set, the dialog is already showing, and
        // the tab still exists.
        if (!(changed && AppCanvas.currentScreen == this) || tabIndex >= tabs.length) {
            tabIndex = 0;
            selected = 0;
        }
        // changed holds for one showTabs call only.
        changed = false;
        open();
    }

    /** The items of the right key, one per cell of the tab (null for none). */
    public void setTabItems(Vector items, int tab) {
        tabItems[tab] = items;
        refresh();
    }

    public void selectTab(int tab) {
        tabIndex = tab;
        selected = 0;
        refresh();
    }

    /** Shows the dialog over the current screen. */
    public void open() {
        // Opening it over itself keeps the first screen to return to.
        if (AppCanvas.currentScreen != this) {
            returnTo = AppCanvas.currentScreen;
            previous = returnTo;
            AppCanvas.clearTransient();
            AppCanvas.currentScreen = this;
        }
        refresh();
    }

    /** Back to the screen the dialog was opened from. */
    public void close() {
        open = false;
        if (AppCanvas.currentScreen == this) {
            // A question the closing cell asked (how to pay) stays over the screen returned to.
            Scale asked = AppCanvas.activeInput;
            AppCanvas.clearTransient();
            AppCanvas.activeInput = asked;
            AppCanvas.currentScreen = returnTo;
            if (returnTo != null) {
                returnTo.onResume();
            }
        }
    }

    private Vector cells() {
        // Null when the tab has no grid; its page shows instead.
        return tabIndex < tabs.length ? tabs[tabIndex] : null;
    }

    private MenuItem page() {
        return pages != null && tabIndex < pages.size() ? (MenuItem) pages.elementAt(tabIndex) : null;
    }

    private int columns() {
        // At least one column: a width of 240 and cells of 40 give (240 - 8) / 40 = 5.
        return Math.max(1, (width - 8) / cellSize);
    }

    /** Lays the window out and rewrites the soft keys and the info lines for the selection. */
    public void refresh() {
        // The cell size follows the current Scale.factor; the window fills the screen above the
        // soft keys.
        cellSize = 40 * Scale.factor;
        width = AppCanvas.width;
        height = AppCanvas.height - BaseScreen.softKeyBarHeight;
        originX = 0;
        originY = 0;
        Vector cells = cells();
        // A selection past the end moves back onto the last cell, or 0 when the tab is empty.
        if (cells != null && selected >= cells.size()) {
            selected = Math.max(0, cells.size() - 1);
        }
        MenuItem item = cells != null ? (cells.size() > 0 ? (MenuItem) cells.elementAt(selected) : null) : page();
        // A cell without a label of its own (a price, a food, an option) runs as "Pilih".
        leftItem = item != null && item.action != null ? (item.label.length() > 0 ? item : new MenuItem("Pilih", item.action)) : null;
        rightItem = backItem;
        // The cell's own right-key item, when set, takes the place of "Tutup".
        Vector extra = tabIndex < tabItems.length ? tabItems[tabIndex] : null;
        if (extra != null && selected < extra.size() && extra.elementAt(selected) != null) {
            rightItem = (MenuItem) extra.elementAt(selected);
        }
        focus = leftItem;
        // Set before the cells run, since execute() writes the info lines only while open is set.
        open = true;
        clear();
        if (cells != null) {
            for (int i = 0; i < cells.size(); i++) {
                ((MenuItem) cells.elementAt(i)).execute();
            }
        }
    }

    public void update() {
    }

    public void onKey(int key) {
        if (key >= '0' && key <= '9') {
            // A digit sets the quantity outright, from 0 to 9; there are no multi-digit numbers.
            quantity = key - '0';
        } else if (key == '*' || key == '#') {
            int count = Math.max(1, tabs.length);
            // '#' goes to the next tab and '*' to the previous, both wrapping: with 3 tabs, '*' on
            // tab 0 gives 2.
            selectTab((tabIndex + (key == '#' ? 1 : count - 1)) % count);
        }
    }

    public void handleInput() {
        Vector cells = cells();
        int tabHeight = AppCanvas.font.textHeight() + 6;
        // A tap in the title row picks the tab under it; each title takes width / titles.length
        // pixels.
        if (AppCanvas.pointerReleased && AppCanvas.pointerY < originY + tabHeight && titles.length > 0) {
            selectTab(Math.min(titles.length - 1, (AppCanvas.pointerX - originX) * titles.length / width));
            return;
        }
        if (cells != null && cells.size() > 0) {
            int moved = selected;
            if (AppCanvas.keys[4]) {
                moved--;
            } else if (AppCanvas.keys[6]) {
                moved++;
            } else if (AppCanvas.keys[2]) {
                // Up and down move by one full row of the grid.
                moved -= columns();
            } else if (AppCanvas.keys[8]) {
                moved += columns();
            } else if (AppCanvas.pointerReleased && AppCanvas.pointerY < gridBottom()) {
                int column = (AppCanvas.pointerX - originX - 4) / cellSize;
                int row = (AppCanvas.pointerY - originY - tabHeight - 2) / cellSize;
                if (column >= 0 && column < columns() && row >= 0) {
                    moved = row * columns() + column;
                    if (moved == selected) {
                        // A tap on the selected cell counts as the fire key for the base handling
                        // below.
                        AppCanvas.keys[5] = true;
                    }
                }
            }
            // Moves that would leave the grid are ignored, so the ends do not wrap.
            if (moved != selected && moved >= 0 && moved < cells.size()) {
                selected = moved;
                refresh();
                return;
            }
        }
        super.handleInput();
    }

    private int gridBottom() {
        // The grid is 1 to 3 rows high, as many as fit in half the window.
        int rows = Math.max(1, Math.min(3, (height / 2) / cellSize));
        return originY + AppCanvas.font.textHeight() + 8 + rows * cellSize;
    }

    public void paintScene(Graphics g) {
        AppCanvas.resetClip(g);
        Painter.drawPanel(g, originX, originY, width, height);
        int tabHeight = AppCanvas.font.textHeight() + 6;
        for (int i = 0; i < titles.length; i++) {
            int w = width / titles.length;
            if (i == tabIndex) {
                Painter.drawSelection(g, originX + i * w + 2, originY + 2, w - 4, tabHeight - 2);
            }
            AppCanvas.font.drawText(g, titles[i], originX + i * w + w / 2, originY + 4, 2);
        }
        Vector cells = cells();
        if (cells == null) {
            MenuItem page = page();
            if (page != null) {
                // The page draws at 0,0 of the window area below the titles.
                g.translate(originX, originY + tabHeight);
                page.paint(g, 0, 0);
                AppCanvas.resetClip(g);
            }
        } else {
            int rows = (gridBottom() - originY - tabHeight - 2) / cellSize;
            // Scrolls by whole rows so that the selected row is the last one shown: with 5 columns
            // and 3 rows, selection 17 (row 3) starts at cell 5.
            int first = Math.max(0, selected / columns() - rows + 1) * columns();
            for (int i = first; i < cells.size() && i < first + rows * columns(); i++) {
                int x = originX + 4 + (i % columns()) * cellSize;
                // The screen row counts from the first row shown.
                int y = originY + tabHeight + 2 + (i / columns() - first / columns()) * cellSize;
                if (i == selected) {
                    Painter.drawSelection(g, x, y, cellSize, cellSize);
                }
                ((MenuItem) cells.elementAt(i)).paint(g, x, y);
                AppCanvas.resetClip(g);
            }
            int y = gridBottom() + 4;
            // The lines stop when the next one would cross the window's bottom.
            for (int i = 0; i < lines.size() && y < height - AppCanvas.font.textHeight(); i++) {
                AppCanvas.font.drawText(g, (String) lines.elementAt(i), originX + 6, y, 0);
                y += AppCanvas.font.textHeight() + 1;
            }
            if (cells.size() == 0) {
                AppCanvas.font.drawText(g, "Kosong", AppCanvas.centerX, gridBottom() - cellSize, 2);
            }
        }
        super.paintScene(g);
    }

    /** "Tutup": closes the dialog. */
    static final class CloseAction implements Action {
        public void perform() {
            Dialog.getInstance().close();
        }
    }
}
